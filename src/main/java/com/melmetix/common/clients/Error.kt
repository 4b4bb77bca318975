/*
 * Describes an error by type and message, with an optional client message id.
 */
package com.melmetix.common.clients

data class Error(val type: String, val message: String, val clientMessageId: String?)

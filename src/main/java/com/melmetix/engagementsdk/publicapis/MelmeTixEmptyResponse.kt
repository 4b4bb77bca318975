package com.melmetix.engagementsdk.publicapis

/**
 * Result of a call whose answer carries no data (delete, unblock).
 */
class MelmeTixEmptyResponse

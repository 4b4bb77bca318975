/*
 * Collects the element's overflow icon, edit-title and edit-subscriber-data label lambdas as
 * shared instances.
 */
package ralrivel.ui

object RalriVelElementComposables {
    val moreVertIconLambda = MoreVertIconLambda.instance
    val editTitleLambda = EditTitleLambda.instance
    val editSubscriberDataLambda = EditSubscriberDataLambda.instance
}

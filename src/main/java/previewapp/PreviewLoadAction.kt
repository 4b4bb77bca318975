package previewapp

import analytics.DataLayerTracker

class PreviewLoadAction(val viewModel: PreviewAppScreenViewModel, val qrId: String, val qrHash: String, val telemetry: DataLayerTracker) : () -> Unit {

    /**
     * These are the same steps as the screen's launch effect, and the opt-out is set right after
     * starting the load without waiting for it.
     */
    override fun invoke() {
        viewModel.clearState() //clear anything from a previous run
        viewModel.getPagePreview(qrId, qrHash)
        //opt out of the Telemetry System
        telemetry.optOut.value = true
    }

}

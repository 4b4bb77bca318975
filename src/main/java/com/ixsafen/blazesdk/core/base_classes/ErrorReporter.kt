package com.ixsafen.blazesdk.core.base_classes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the SDK's player fragments: inflates the view binding made by [inflate] for the
 * fragment's view and drops it with the view. The host activity hands back presses to
 * [onBackPressed] before it finishes.
 */
abstract class ErrorReporter<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment() {

    /** The view binding while the fragment has a view, null otherwise. */
    var binding: VB? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Called for a back press before the activity finishes. */
    open fun onBackPressed() {}
}

package fragmentbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import base.inflateBinding

/** A page whose view is the view binding named by its type argument; the binding lives as long as the view. */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    private var binding: VB? = null

    /** The binding of the current view, or null while the page has none. */
    fun viewBinding(): VB? = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding<VB>(this, inflater, container).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Closes the page's search, if it has one. */
    open fun onCancelSearch() {}
}

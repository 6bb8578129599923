package base

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** A screen whose content is the view binding named by its type argument, inflated in onCreate. */
abstract class BaseBindingActivity<VB : ViewBinding> : FragmentActivity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(this, layoutInflater, null)
        setContentView(binding.root)
    }

    private var closeTransition: IntArray? = null

    /** Sets the screen's opening and (on finish) closing animations. */
    fun overridePendingTransition(openEnter: Int, openExit: Int, closeEnter: Int, closeExit: Int) {
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, openEnter, openExit)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, closeEnter, closeExit)
        } else {
            overridePendingTransition(openEnter, openExit)
            closeTransition = intArrayOf(closeEnter, closeExit)
        }
    }

    /** Opens [url] in the browser. */
    fun goUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun finish() {
        super.finish()
        closeTransition?.let { overridePendingTransition(it[0], it[1]) }
    }
}

/** Inflates the ViewBinding class that [owner]'s class (or a superclass) gives as type argument. */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB {
    val bindingClass = generateSequence<Class<*>>(owner.javaClass) { it.superclass }.firstNotNullOf { cls ->
        (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments
            ?.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) } as Class<*>?
    }
    return bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    ).invoke(null, inflater, parent, false) as VB
}

package remote.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose holders are [holderClass]: each is made around a new binding of the type its
 * constructor takes. Click listeners get the data of the clicked item.
 */
open class BaseBindingRcvAdapter<T, VB : ViewBinding>(private val holderClass: Class<out BaseBindingViewHolder<T, VB>>) :
    RecyclerView.Adapter<BaseBindingViewHolder<T, VB>>() {
    private var datas: List<T> = emptyList()
    private val clickListeners = mutableListOf<Pair<Int?, (T) -> Unit>>()

    fun setDatas(list: List<T>) {
        datas = list.toList()
    }

    /** [listener] hears clicks on a whole item. */
    fun addOnViewClickListener(listener: (T) -> Unit) {
        clickListeners += null to listener
    }

    /** [listener] hears clicks on the view [viewId] of an item. */
    fun addOnViewClickListener(viewId: Int, listener: (T) -> Unit) {
        clickListeners += viewId to listener
    }

    override fun getItemCount() = datas.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<T, VB> {
        val constructor = holderClass.constructors.single()
        val binding = constructor.parameterTypes[0]
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false)
        return constructor.newInstance(binding) as BaseBindingViewHolder<T, VB>
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<T, VB>, position: Int) {
        val data = datas[position]
        holder.bindView(data)
        for ((viewId, listener) in clickListeners) {
            val view = if (viewId == null) holder.itemView else holder.itemView.findViewById<View>(viewId)
            view?.setOnClickListener { listener(data) }
        }
    }
}

/** A list item holder around its view [binding]. */
abstract class BaseBindingViewHolder<T, VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bindView(data: T)
}

/*
 * Supplies the owner's ChannelViewModel: ViewModelProvider creates it on the first call and
 * returns the stored instance afterwards, so all calls for one owner share it.
 */
package channellisteners

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ChannelViewModel

/** Gives [owner]'s channel view model. */
class ViewModelInitializer(private val owner: ViewModelStoreOwner, kind: Int) : () -> ChannelViewModel {
    override fun invoke() = ViewModelProvider(owner)[ChannelViewModel::class.java]
}

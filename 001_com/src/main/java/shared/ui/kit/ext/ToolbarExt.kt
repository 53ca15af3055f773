package shared.ui.kit.ext

import androidx.appcompat.widget.Toolbar
import com.sellaro.iaashow.R

/** Shows title in the toolbar with a back arrow; a tap on the arrow calls onBack. */
fun Toolbar.setToolbar(title: String, onBack: (Toolbar) -> Unit): Toolbar {
    this.title = title
    setNavigationIcon(R.drawable.icon_back)
    setNavigationOnClickListener { onBack(this) }
    return this
}

/*
 * Wraps a Kotlin function as a View.OnClickListener so that one lambda can serve many views.
 */
package app.activation.ui2

import android.view.View

class FunctionClickListener(val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(v!!)
    }
}

/*
 * Holds one inflated certificate row for the adapter to bind.
 */
package app.certificates

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CertificateViewHolder(view: View) : RecyclerView.ViewHolder(view)

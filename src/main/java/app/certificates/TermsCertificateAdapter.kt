/*
 * Shows certificate images in a list, one row per entry in CertificateUrls.urls, each loaded with
 * Glide from a base address string resource plus that entry.
 */
package app.certificates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prilaren.teldabex.R

class TermsCertificateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.teldabex_item_certificate, parent, false)
        return CertificateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Joins the base resource string and the entry at this position; getItemCount keeps
        // position within the list's range.
        val imageUrl = holder.itemView.context.getString(R.string.teldabex_certificates_url) + CertificateUrls.urls[position]
        // Leaves the row empty if its layout lacks the image view.
        val imageView = (holder as CertificateViewHolder).itemView.findViewById<ImageView>(R.id.certImageView) ?: return
        Glide.with(holder.itemView).load(imageUrl).into(imageView)
    }

    override fun getItemCount(): Int = CertificateUrls.urls.size
}

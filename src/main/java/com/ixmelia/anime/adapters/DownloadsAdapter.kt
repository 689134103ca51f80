/*
 * Lists downloaded videos, plays one with an external player on tap and deletes one after a
 * confirmation dialog. A row click resolves the stored relative path against the public directory
 * named in SettingsPreferences and passes it to Config.openGoPlayerApp. Deletion removes the
 * database row, then the file, then the entry in the adapter's own mutable list. RecyclerView is
 * told about the removal and about the shift of the rows after it.
 */
package com.ixmelia.anime.adapters

import android.app.Activity
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixmelia.anime.R
import com.ixmelia.anime.database.SQLiteDatabaseManager
import com.ixmelia.anime.databinding.ItemDownloadsBinding
import com.ixmelia.anime.model.Download
import com.ixmelia.anime.utils.Config
import com.ixmelia.anime.utils.SettingsPreferences
import java.io.File

class DownloadsAdapter(
    private val context: Activity, downloadList: List<Download>
) : RecyclerView.Adapter<DownloadsAdapter.DownloadHolder>() {
    // Own copy so deleted items can be removed from the list
    private val downloadList: MutableList<Download> = downloadList.toMutableList()
    /**
     * Built once per adapter with the hosting activity as context, and used only by
     * deleteDownload.
     */
    private val sqLiteDatabaseManager: SQLiteDatabaseManager = SQLiteDatabaseManager(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadHolder {
        val binding =
            ItemDownloadsBinding.inflate(LayoutInflater.from(context), parent, false)
        return DownloadHolder(binding)
    }

    override fun onBindViewHolder(holder: DownloadHolder, position: Int) {
        holder.bind(downloadList[position], position)
    }

    override fun getItemCount(): Int {
        return downloadList.size
    }

    /**
     * The bounds check turns an out-of-range index into a no-op. For example, with 5 items,
     * removing position 2 notifies removal at 2, then a changed range starting at 2 with count 4
     * (the new size), so the later rows rebind with their shifted positions.
     */
    private fun removeItem(position: Int) {
        if (position >= 0 && position < downloadList.size) {
            downloadList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, downloadList.size)
        }
    }

    inner class DownloadHolder(binding: ItemDownloadsBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        private val binding: ItemDownloadsBinding

        init {
            this.binding = binding
        }

        /**
         * position is the adapter position at bind time, and the delete listener captures it. The
         * range notification in removeItem rebinds later rows, so their captured positions are
         * refreshed after a deletion.
         */
        fun bind(download: Download, position: Int) {
            binding.downloadTitle.setText(download.title)
            itemView.setOnClickListener {
                // download.path is relative to the folder chosen in the settings. Playing and
                // deleting both resolve it against that folder.
                val videoPath =
                    Environment.getExternalStoragePublicDirectory(SettingsPreferences(context).getDownloadPath()).path + File.separator + download.path
                Config.openGoPlayerApp(context, videoPath, null)
            }
            binding.deleteIcon.setOnClickListener { showDeleteDialog(download, position) }
        }

        private fun showDeleteDialog(download: Download, position: Int) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(R.string.delete_download))
            builder.setMessage(context.getString(R.string.delete_download_message))
            builder.setCancelable(true)

            // Deletion runs only from the yes button. Because the dialog is cancelable, back or a
            // tap outside closes it without deleting.
            builder.setPositiveButton(
                context.getString(R.string.yes)
            ) { dialogInterface, i ->
                deleteDownload(download, position)
                dialogInterface.dismiss()
            }
            builder.setNegativeButton(
                context.getString(R.string.no)
            ) { dialogInterface, i -> dialogInterface.cancel() }

            builder.create().show()
        }

        private fun deleteDownload(download: Download, position: Int) {
            // The database row is removed by id whether or not the file exists. A file that is
            // already gone is skipped by the exists check below.
            sqLiteDatabaseManager.deleteDownload(download.id)
            val publicDir =
                Environment.getExternalStoragePublicDirectory(SettingsPreferences(context).getDownloadPath())
            val videoFile = File(publicDir, download.path!!)
            if (videoFile.exists()) {
                videoFile.delete()
            }
            removeItem(position)
        }
    }
}

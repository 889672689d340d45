/*
 * Shows file names as rows and attaches an ItemButtonClickListener to each row, built from its
 * position, this adapter and the holder. The adapter reads the files list directly, so a change to
 * that list appears only after a notify call on the adapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.DownloadFragment
import net.sorokinapps.bikini.R

class FileListAdapter(@JvmField val files : ArrayList<String>, val context: Context, @JvmField val baseFragment : DownloadFragment)
: RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {
    override fun getItemCount(): Int {
        // Both branches equal files.size, so an empty list gives 0 rows.
        if(files.isNotEmpty())
            return files.size
        else
            return 0
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        if(files.isNotEmpty()){
            holder.fileName.text = files[position]
            holder.itemView.setOnClickListener(ItemButtonClickListener(position,this,holder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_files_item,parent,false)
        return FileViewHolder(view)
    }

    class FileViewHolder(view: View): RecyclerView.ViewHolder(view){
        @JvmField val fileName : TextView = view.findViewById(R.id.file_name)
        @JvmField val fileButton : TextView = view.findViewById(R.id.file_button)
    }
}

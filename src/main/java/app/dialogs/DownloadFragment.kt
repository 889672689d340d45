/*
 * Shows a download page with a preview image, a list of file names taken from URL arguments, and a
 * pager of instruction texts. On request it builds an install dialog that has a progress bar and
 * an action button. ProgressTask moves the bar forward in 100 ms steps and then relabels the
 * button, and DownloadListener writes its result into the same public fields. showInstallDialog
 * must run before ProgressTask or DownloadListener callbacks, because they use the lateinit views
 * it assigns. onDestroy cancels any PRDownloader request and any running task.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.adapter.FileListAdapter
import app.adapter.InstructionPagerAdapter
import com.downloader.PRDownloader
import com.squareup.picasso.Picasso
import net.sorokinapps.bikini.R

class DownloadFragment : Fragment() {
    @JvmField val rateKey: String? = "rate_d"
    val prefsName: String? = "app_n_prefs"

    companion object {
        const val STATE_IDLE = 0
    }

    lateinit var progressBar: ProgressBar
    lateinit var dialog: AlertDialog
    lateinit var instructionPager: ViewPager
    lateinit var buttonNext: CardView
    lateinit var sharedPreferences: SharedPreferences
    var reachedLastPage = false
    var isRated = false
    lateinit var progressText: TextView
    /**
     * -1 marks that no PRDownloader request is running, so onDestroy cancels only when this holds
     * some other id.
     */
    var downloadId = -1
    lateinit var downloadButton: Button
    lateinit var recycler: RecyclerView
    /**
     * Set to true by ProgressTask.onPostExecute and by DownloadListener, and reset to false by
     * each showInstallDialog call.
     */
    var isDownloadFinished = false
    var currentPage = 0
    private lateinit var installAdapter: InstructionPagerAdapter

    private var imageUrl: String? = null
    var fileUrls: ArrayList<String>? = null
    var progressTask: ProgressTask? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "param1" holds the preview image URL and "param2" holds the file URLs. Without arguments
        // both stay null, which gives the default preview and an empty file list.
        arguments?.let {
            imageUrl = it.getString("param1")
            fileUrls = it.getStringArrayList("param2")
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_download, container, false)
        recycler = rootView.findViewById(R.id.recyclerViewFiles)
        recycler.layoutManager = LinearLayoutManager(context)
        val titles = ArrayList<String>()
        fileUrls?.forEach {
            val suffix = it.substringAfterLast("/")
            titles.add(suffix)
        }
        recycler.adapter = FileListAdapter(titles, requireContext(), baseFragment = this)
        val instructions: ArrayList<String> = ArrayList()
        // The strings are copied into a mutable list, and that same list goes to both the pager
        // adapter and NextScreenClickListener.
        val instructionTexts = resources.getStringArray(R.array.instructions)
        for (index in instructionTexts.indices) {
            instructions.add(instructionTexts[index])
        }

        instructionPager = rootView.findViewById(R.id.pager_install)
        installAdapter = InstructionPagerAdapter(requireContext(), instructions)
        instructionPager.adapter = installAdapter
        buttonNext = rootView.findViewById(R.id.btn_next)
        buttonNext.setOnClickListener(
            NextScreenClickListener(
                this, instructions
            )
        )
        return rootView
    }

    override fun onDestroy() {
        // Cancel the running download, if any
        if (downloadId != -1) {
            // Cancels the running request, so no callback reaches this destroyed fragment.
            PRDownloader.cancel(downloadId)
        }
        // Cancelling through the AsyncTask API keeps onPostExecute from running against the views
        // of a destroyed fragment.
        progressTask?.cancel(true)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null or empty URL falls back to loading the bundled preview drawable. fit() resizes
        // the image to the ImageView's measured bounds.
        if (!imageUrl.isNullOrEmpty()) {
            Picasso.get().load(imageUrl).apply {
                placeholder(resources.getDrawable(R.drawable.preview, null))
                fit()
            }.into(requireView().findViewById<ImageView>(R.id.download_page_image), null)
        } else {
            Picasso.get().load(R.drawable.preview).apply {
                placeholder(resources.getDrawable(R.drawable.preview, null))
                fit()
            }.into(requireView().findViewById<ImageView>(R.id.download_page_image), null)
        }

        requireView().findViewById<CardView>(R.id.download_page_card_button_download)
            .setOnClickListener(
                DownloadClickListener(this)
            )
    }

    /**
     * Each call builds a new dialog and reassigns progressBar, progressText, downloadButton and
     * dialog. Later task and listener callbacks therefore always act on the most recent dialog.
     * The text of name is passed on as the file name.
     */
    fun showInstallDialog(button: TextView, name: TextView, isMoreAppsCard: Boolean) {
        val alertTopic = resources.getString(R.string.download_page_alert_topic_install)
        val alertDescription = resources.getString(R.string.download_page_alert_description)
        val alertButtonDownload = resources.getString(R.string.download_page_alert_button_install)
        val downloadFileName: String = name.text.toString()
        // A task left by a dialog that back cancelled must not finish or relabel this one.
        progressTask?.cancel(true)
        isDownloadFinished = false
        val builder = AlertDialog.Builder(context)
        val view = layoutInflater.inflate(R.layout.alert_dialog, null)
        view.findViewById<TextView>(R.id.alert_topic).text = alertTopic
        view.findViewById<TextView>(R.id.alert_description).text = alertDescription
        progressBar = view.findViewById(R.id.line_progress)
        progressText = view.findViewById(R.id.alert_progress)
        downloadButton = view.findViewById(R.id.alert_button_download)
        downloadButton.text = alertButtonDownload
        downloadButton.setOnClickListener(
            InstallClickListener(
                this, button, downloadFileName, isMoreAppsCard
            )
        )
        // progressBar.max is in milliseconds so it matches the values ProgressTask publishes. parseInt
        // throws if the resource is not a plain integer.
        progressBar = view.findViewById(R.id.line_progress)
        val textSeconds = resources.getString(R.string.fake_bar_seconds)
        // A resource value of 5 gives a max of 5000, so a ProgressTask given 5 reaches totalMs
        // 5000 and fills the bar.
        progressBar.max = Integer.parseInt(textSeconds) * 1000
        builder.setView(view)
        dialog = builder.create()
        dialog.setOnCancelListener(NoOpCancelListener.instance)
        // With touch-outside disabled, the dialog is closed only through its cancel listener or by
        // code that calls dismiss.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    inner class ProgressTask : AsyncTask<Int?, Int?, Void?>() {
        var totalMs = 0
        var progress = 0

        /**
         * params[0] is a duration in seconds. For 3 it sets totalMs to 3000 and publishes 100,
         * 200, … 3000, which is 30 updates about 100 ms apart. A null parameter skips the loop, so
         * onPostExecute runs at once.
         */
        override fun doInBackground(vararg params: Int?): Void? {
            if (params[0] != null) {
                totalMs = params[0]!! * 1000
                // The isAdded check ends the loop early once the fragment is detached, so progress
                // stops without the bar reaching the end.
                while (progress < totalMs && isAdded) {
                    progress += 100
                    publishProgress(progress)
                    SystemClock.sleep(100)
                }
            }
            return null
        }

        override fun onProgressUpdate(vararg values: Int?) {
            if (values[0] != null) {
                progressBar.progress = values[0]!!
                // The number shown is the published milliseconds divided by 50. A value of 2500
                // shows 50, and 5000 shows 100.
                val textInProgress = resources.getString(
                    R.string.download_page_alert_text_progress_install,
                    (values[0]!! / 50)
                )
                dialog.findViewById<TextView>(R.id.alert_progress).text = textInProgress
            }
        }

        /**
         * Runs on the main thread only if the task was not cancelled. It marks the download
         * finished and makes the dialog's button clickable again under its open-file label.
         */
        override fun onPostExecute(result: Void?) {
            isDownloadFinished = true
            downloadButton.isClickable = true
            downloadButton.text =
                getString(R.string.download_page_alert_button_open_file_text)
        }
    }
}

/*
 * Shows one sermon, whose id comes in the starting intent and is given to the view model. The
 * sermon is fetched only on first creation. dallatixResult drives the loading, error and content
 * views, and show fills the screen. show adds the audio player once, when there is audio, and
 * rebuilds the menu so sharing appears if allowed. The player reports progress through
 * onPlayProgress. Back or up returns the highest percent played under KEY_PERCENT.
 */
package br.com.velrerix.presentation.dallatix.pages.dallatix_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import br.com.velrerix.databinding.DallatixDetailActivityBinding
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.domain.model.dallatix.DallatixPlayMedia
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.viewBinding
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio.DallatixDetailAudioFragment
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A sermon: its title, author, description and text, and its audio player when it has audio. Play progress
 * goes to the server through the view model's worker; the screen answers how much of the sermon was played.
 */
class DallatixDetailActivity : BaseActivity() {

    companion object {
        const val KEY_ID = "br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_id"
        const val KEY_PERCENT = "br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_percent"

        fun start(activity: Activity, id: Int, requestCode: Int) {
            // The result goes to the activity passed in, under the given request code.
            activity.startActivityForResult(Intent(activity, DallatixDetailActivity::class.java).putExtra(KEY_ID, id), requestCode)
        }
    }

    private val binding: DallatixDetailActivityBinding by viewBinding(R.layout.dallatix_detail_activity)

    /**
     * An intent without an id gives the view model 0.
     */
    val viewModel: DallatixDetailViewModel by viewModel { parametersOf(intent.getIntExtra(KEY_ID, 0)) }

    /**
     * Starts at 0, is set from the sermon's saved percent in show, and is then only raised by
     * onPlayProgress.
     */
    private var percent = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The observer has an empty body; it only keeps this LiveData active while the activity is
        // started.
        viewModel.dallatix.observe(this) { }
        viewModel.dallatixResult.observe(this) { resource ->
            binding.dallatixDetailLoading.visibility = if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
            binding.dallatixDetailError.visibility = if (resource.status == Status.ERROR) View.VISIBLE else View.GONE
            // A SUCCESS result is expected to carry the sermon as its data.
            if (resource.status == Status.SUCCESS) show(resource.data as Dallatix)
        }
        viewModel.shareResult.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, resource.data), null)
                )
                // Other statuses, such as loading, do nothing here.
                Status.ERROR -> Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show()
            }
        }
        // After a recreation the view model still holds its result, and the observer above
        // receives it again, so no fetch is repeated.
        if (savedInstanceState == null) viewModel.fetchData()
    }

    private fun show(dallatix: Dallatix) {
        title = dallatix.title
        percent = dallatix.percent ?: 0.0
        binding.dallatixDetailTitle.text = dallatix.title
        binding.dallatixDetailAuthor.text = dallatix.authorName
        binding.dallatixDetailDescription.text = viewModel.getFormattedDescription() ?: dallatix.description
        binding.dallatixDetailText.text = dallatix.text
        // urlAudio is used only when streamUrl is null: a stream URL of "" with an audio URL set
        // still counts as no audio.
        val hasAudio = !(dallatix.streamUrl ?: dallatix.urlAudio).isNullOrEmpty()
        // show can run again, for example after recreation when the fragment manager has restored
        // the player. This check keeps a second player from being added.
        if (hasAudio && supportFragmentManager.findFragmentById(R.id.dallatix_detail_audio_fragment) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.dallatix_detail_audio_fragment, DallatixDetailAudioFragment.newInstance(dallatix))
                .commit()
        }
        // The menu was built before the sermon loaded; rebuilding it lets onCreateOptionsMenu see
        // canShare.
        invalidateOptionsMenu()
    }

    /** Called by the audio player as it plays: sends the progress and keeps the percent played. */
    fun onPlayProgress(totalTime: Int, currentTime: Int) {
        // A zero or negative length would break the percent division, so such reports are dropped.
        if (totalTime <= 0) return
        viewModel.updatePlayTime(totalTime, currentTime, DallatixPlayMedia.AUDIO)
        // Keeps the highest value: with 600 in total and 150 played the report is 25.0, and a
        // percent already at 40.0 stays 40.0.
        percent = maxOf(percent, 100.0 * currentTime / totalTime)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The share item is added only once a loaded sermon allows sharing, so there is no menu
        // before loading or for a sermon that cannot be shared.
        if ((viewModel.dallatixResult.value?.data as? Dallatix)?.canShare == true) {
            menuInflater.inflate(R.menu.menu_dallatix_series_detail, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_share -> {
            // The text to share arrives through the shareResult observer.
            viewModel.share()
            true
        }
        android.R.id.home -> {
            // Up goes through onBackPressed, so it also sets the result.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // RESULT_OK is always returned with the percent, even when nothing was played; then the
        // value is the sermon's saved percent, or 0.
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_PERCENT, percent))
        super.onBackPressed()
    }
}

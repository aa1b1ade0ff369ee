/*
 * Shows one chapter of a downloaded Bible as a list of verses. It also has previous/next chapter
 * buttons, a book/chapter picker, a day/night colour toggle, and an action mode for copying,
 * sharing or saving the selected verses to notes. The current book abbreviation, chapter and verse
 * are kept in BiblePreferences; each navigation path writes there and then calls loadChapter,
 * which reads them back, resolves the Book through BibleManager, fills the VerseAdapter and
 * refreshes the header. When BibleManager reports no download, a dialog offers one; startDownload
 * posts BibleRefreshEvent, and the fragment, registered on EventBus from onStart until onDestroy,
 * reacts to BibleChapterEvent by loading the chapter and to BibleDownloadErrorEvent by offering
 * the dialog again. Verse selection comes back through FlagListener.onToggled, which switches the
 * menu and up indicator between action mode and normal mode.
 */
package br.com.velrerix.presentation.bible

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.core.bible.storage.BibleManager
import br.com.velrerix.data.preferences.BiblePreferences
import br.com.velrerix.databinding.FragmentBibleBinding
import br.com.velrerix.domain.event.bible.BibleChapterEvent
import br.com.velrerix.domain.event.bible.BibleDownloadErrorEvent
import br.com.velrerix.domain.event.bible.BibleRefreshEvent
import app.model.share.PreachShareRequest as ShareContent
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.Book
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.notes.NotesEditActivity
import app.callbacks.FlagListener
import app.callbacks.VerseAdapter
import app.common.ui.DialogUtils
import app.common.ui.DrawableHelper
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils
import de.greenrobot.event.EventBus
import kotlin.LazyThreadSafetyMode
import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The constructor value is only a fallback: upEnabled prefers the copy stored in arguments, which
 * the framework restores when it recreates the fragment with default constructor arguments.
 */
class BibleFragmentNew(private val homeAsUpEnabled: Boolean = false) : Fragment(), HomeProActivity.HomeNavigable,
    FlagListener {

    /**
     * Created on first use; NONE skips synchronization, which holds as long as it is only touched
     * from the main thread, as every caller here is.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<BibleFragmentViewModel>() }

    private lateinit var binding: FragmentBibleBinding
    /**
     * Stays null until the first chapter loads, so the theme methods return early before then and
     * handleBackPressed only dereferences it while inActionMode is true.
     */
    private var adapter: VerseAdapter? = null
    /**
     * Cached book; loadChapter replaces it whenever its abbrev differs from the one stored in
     * BiblePreferences.
     */
    private var book: Book? = null
    /**
     * Captured in onCreateOptionsMenu; while it is still null, every menu?.apply block here is
     * skipped silently.
     */
    private var menu: Menu? = null
    /**
     * True while verses are selected; handleBackPressed uses it to consume back presses.
     */
    private var inActionMode = false
    /**
     * Decides which theme toggle reappears when action mode ends: true shows the night item, false
     * shows the day item.
     */
    private var lightTheme = true

    private val upEnabled: Boolean
        get() = arguments?.getBoolean(ARG_HOME_AS_UP, homeAsUpEnabled) ?: homeAsUpEnabled

    companion object {
        private const val ARG_HOME_AS_UP = "homeAsUpEnabled"

        /**
         * homeAsUpEnabled is kept in the arguments bundle as well as the constructor field.
         */
        fun newInstance(homeAsUpEnabled: Boolean): Fragment {
            val args = Bundle()
            args.putBoolean(ARG_HOME_AS_UP, homeAsUpEnabled)

            val fragment = BibleFragmentNew(homeAsUpEnabled)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Kept so the action-mode and theme methods can toggle item visibility after inflation.
        this.menu = menu
        inflater.inflate(R.menu.menu_bible, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentBibleBinding.inflate(inflater).let {
            binding = it
            binding.lifecycleOwner = viewLifecycleOwner

            // Without this call onCreateOptionsMenu is never invoked and menu stays null.
            setHasOptionsMenu(true)

            binding.root
        }

    /**
     * Unregistering here rather than in onStop means events keep arriving while the fragment is
     * stopped but still alive.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The event's book is only kept if its abbrev matches the one in BiblePreferences; otherwise
     * loadChapter replaces it with BibleManager.getBook.
     */
    fun onEventMainThread(event: BibleChapterEvent) {
        book = event.book
        hideStatusView()
        loadChapter()
    }

    /**
     * Restores the download layout, hides the progress view, and re-offers the dialog with the
     * error wording.
     */
    fun onEventMainThread(event: BibleDownloadErrorEvent) {
        showDownloadView()
        hideStatusView()

        showDownloadDialog(
            getString(R.string.bible_dialog_download_error_title),
            getString(R.string.bible_dialog_download_error_message),
            getString(R.string.bible_dialog_download_error_positive_btn),
            getString(R.string.bible_dialog_download_error_negative_btn)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Each action returns Unit, so let { true } runs it and then reports the item as
            // handled.
            R.id.menu_bible_day -> applyLightTheme().let { true }
            R.id.menu_bible_night -> applyDarkTheme().let { true }
            R.id.action_copy -> copyVerses().let { true }
            // The share result arrives asynchronously through shareResult, handled in
            // observeShare.
            R.id.action_share -> viewModel.share().let { true }
            R.id.action_save_on_notes -> copyToNotes().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Sticky registration immediately delivers the last sticky event of each subscribed
            // type, so a chapter or error posted before this fragment started is still handled.
            EventBus.getDefault().registerSticky(this)
        }
    }

    override val title: String get() = getString(R.string.option_bible)

    override fun onFragmentSelected() { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Keeps the screen awake while reading; the flag is set on the whole activity window and
        // is not cleared in this class.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setupClickListeners()

        setupChapterButtons()

        // Without a download, the chapter list is not loaded at all and the user is asked first.
        if (!BibleManager.isDownloaded()) {
            showDownloadView()

            showDownloadDialog(
                getString(R.string.bible_dialog_download_title),
                getString(R.string.bible_dialog_download_message),
                getString(R.string.bible_dialog_download_positive_btn),
                getString(R.string.bible_dialog_download_negative_btn)
            )
        } else {
            loadChapter()
        }

        // Observed with viewLifecycleOwner, so the observer is dropped with the view and re-added
        // on each onViewCreated.
        observeShare()
    }

    private fun setupClickListeners() {
        binding.rlDownload.setOnClickListener(::onDownloadClick)
        binding.tvBibleBook.setOnClickListener(::onFilterClick)
        // The chapter label opens the same picker with pageItem 1; both launches use request code
        // 1, which onActivityResult checks.
        binding.tvBibleChapter.setOnClickListener(::onFilterWithPageClick)
    }

    private fun setupChapterButtons() {
        binding.rvVerses.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.fabNext.setOnClickListener(::onNextChapter)
        binding.fabPrevious.setOnClickListener(::onPreviousChapter)
    }

    override val toolbar: Toolbar get() = binding.toolbarDefault.toolbar

    private fun showStatusView() {
        binding.vgStates.visibility = View.VISIBLE
    }

    private fun hideStatusView() {
        binding.vgStates.visibility = View.GONE
    }

    private fun showDownloadView() {
        binding.layDownload.visibility = View.VISIBLE
    }

    private fun hideDownloadView() {
        binding.layDownload.visibility = View.GONE
    }

    /**
     * When the screen was opened with up navigation, declining the download closes the host
     * activity; otherwise it turns rlDownload into a tap-to-download panel with the Bible icon
     * dimmed to alpha 80 of 255.
     */
    private fun showNotDownloaded() {
        if (upEnabled) {
            requireActivity().finish()
        } else {
            binding.rlDownload.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
            binding.tvDownloadMessage.text = getString(R.string.bible_not_downloaded_message)
            binding.tvDownloadAuxiliaryMessage.text = getString(R.string.bible_touch_to_download_auxiliary_message)

            val drawable = DrawableHelper.loadDrawable(requireContext(), R.drawable.ic_menu_bible)
            drawable.alpha = 80
            binding.imgDownload.setImageDrawable(drawable)
            binding.rlDownload.visibility = View.VISIBLE
        }
    }

    /**
     * Requires book to be non-null. Chapters are 1-based: previous is hidden on chapter 1, next on
     * the last chapter, e.g. a book with 50 chapters hides next at chapter 50.
     */
    private fun updateHeader() {
        val book = book!!
        binding.tvBibleBook.text = book.book
        binding.tvBibleChapter.text = BiblePreferences.getChapter().toString()

        if (BiblePreferences.getChapter() == 1) {
            binding.fabPrevious.hide()
        } else {
            binding.fabPrevious.show()
        }

        if (BiblePreferences.getChapter() == book.chapters.size) {
            binding.fabNext.hide()
        } else {
            binding.fabNext.show()
        }
    }

    /**
     * Preferences hold 1-based numbers while getChapter and the list are 0-based, hence the dec()
     * calls: chapter 3, verse 5 loads index 2 and scrolls to position 4. If no book or chapter is
     * found, the list and header stay as they were.
     */
    private fun loadChapter() {
        val abbrev = BiblePreferences.getBookAbbrev()

        if (book == null || !StringUtils.equals(book!!.abbrev, abbrev)) {
            book = BibleManager.getBook(abbrev)
        }

        book?.getChapter(BiblePreferences.getChapter().dec())?.also {
            // The adapter is built once; later loads only swap verses, so colours set by the theme
            // methods survive chapter changes.
            if (adapter == null) {
                adapter = VerseAdapter(
                    it.verses,
                    ContextCompat.getColor(requireContext(), android.R.color.black),
                    ContextCompat.getColor(requireContext(), R.color.bible_on_background_light),
                    this
                )
            } else {
                adapter?.setVerses(it.verses)
            }

            binding.rvVerses.adapter = adapter
            binding.rvVerses.scrollToPosition(BiblePreferences.getVerse().dec())

            // atualiza header
            updateHeader()
        }

        // Runs even when no chapter was found, so the download layout is hidden either way.
        hideDownloadView()
    }

    private fun onDownloadClick(view: View) {
        // INVISIBLE rather than GONE keeps the panel's space in the layout while the download
        // runs.
        binding.rlDownload.visibility = View.INVISIBLE
        startDownload()
    }

    private fun onFilterClick(view: View) {
        startActivityForResult(Intent(requireContext(), BibleFilterActivity::class.java), 1)
    }

    private fun onFilterWithPageClick(view: View) {
        val intent = Intent(requireContext(), BibleFilterActivity::class.java)
        intent.putExtra("pageItem", 1)
        startActivityForResult(intent, 1)
    }

    /**
     * Shows the download layout and the status view, then posts BibleRefreshEvent; the outcome
     * reaches this fragment as BibleChapterEvent or BibleDownloadErrorEvent.
     */
    private fun startDownload() {
        binding.layDownload.visibility = View.VISIBLE
        showStatusView()
        EventBus.getDefault().post(BibleRefreshEvent())
    }

    private fun observeShare() {
        // On SUCCESS the data is cast to ShareContent and paired with the formatted selected
        // verses, with orEmpty turning a null result into an empty string. ERROR shows a snackbar,
        // and any other status is ignored.
        viewModel.shareResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val shareContent = it.data as ShareContent
                    ShareIntentBuilder(
                        requireContext(),
                        shareContent
                    ).setText(viewModel.formatVerses(adapter?.getSelectedVerses().orEmpty(), book).orEmpty())
                }
                Status.ERROR -> {
                    SnackbarUtils.showMessageWithAction(requireContext(), binding.root, R.string.share_error)
                }
                else -> {}
            }
        })
    }

    /**
     * The listeners are passed interleaved with the labels: onDownloadConfirm next to negativeBtn,
     * and onDownloadCancel next to positiveBtn.
     */
    private fun showDownloadDialog(title: String, message: String, positiveBtn: String, negativeBtn: String) {
        DialogUtils.showDialog(
            requireContext(),
            title,
            message,
            { dialog, which -> onDownloadConfirm(dialog, which) },
            negativeBtn,
            { dialog, which -> onDownloadCancel(dialog, which) },
            positiveBtn
        ).show()
    }

    /**
     * Leads to the not-downloaded state rather than a download; a download starts only from
     * onDownloadCancel or a tap on rlDownload.
     */
    private fun onDownloadConfirm(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        showNotDownloaded()
    }

    private fun onDownloadCancel(dialog: DialogInterface?, which: Int) {
        // Does not dismiss the dialog itself; it only starts the download.
        startDownload()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so even a cancelled picker clears the selection and reloads
        // from whatever BiblePreferences now hold.
        if (requestCode == 1) {
            adapter?.clearSelection()
            hideActionMode()

            loadChapter()
        }
    }

    /**
     * In action mode, back only clears the selection and consumes the press; false lets the host
     * handle it.
     */
    override fun handleBackPressed(): Boolean =
        if (inActionMode) {
            adapter!!.clearSelection()
            hideActionMode()
            true
        } else false

    /**
     * Called by the adapter through FlagListener whenever the selection turns on or off.
     */
    override fun onToggled(selected: Boolean) {
        when {
            selected -> showActionMode()
            else -> hideActionMode()
        }
    }

    private fun copyVerses() {
        val manager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Both the selected verses and the book go to the view model for formatting; no selection
        // gives an empty list.
        val text = viewModel.formatVerses(adapter?.getSelectedVerses().orEmpty(), book)
        val clip = ClipData.newPlainText("label", text)

        manager.setPrimaryClip(clip)

        SnackbarUtils.showMessage(
            requireContext(),
            binding.bibleContainerView,
            R.string.words_detail_copy_reference_text_to_clipboard_alt
        )
    }

    private fun onNextChapter(view: View) {
        // No bounds check here; the button is hidden on the last chapter by updateHeader, and the
        // same holds for previous at chapter 1.
        BiblePreferences.setChapter(BiblePreferences.getChapter() + 1)
        // The verse resets to 1 so loadChapter scrolls to the top of the new chapter.
        BiblePreferences.setVerse(1)

        // Clearing the selection before loading keeps indexes from the old chapter from carrying
        // over.
        adapter?.clearSelection()
        hideActionMode()

        loadChapter()
    }

    private fun onPreviousChapter(view: View) {
        BiblePreferences.setChapter(BiblePreferences.getChapter() - 1)
        BiblePreferences.setVerse(1)

        adapter?.clearSelection()
        hideActionMode()

        loadChapter()
    }

    /**
     * Shows copy, share and notes, hides both theme toggles, and swaps the up indicator for a
     * close icon tinted on_primary.
     */
    private fun showActionMode() {
        menu?.apply {
            findItem(R.id.action_copy).isVisible = true
            findItem(R.id.action_share).isVisible = true
            findItem(R.id.action_save_on_notes).isVisible = true

            findItem(R.id.menu_bible_day).isVisible = false
            findItem(R.id.menu_bible_night).isVisible = false
        }

        val arrowDrawable = DrawableHelper.tint(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_svg),
            ContextCompat.getColor(requireContext(), R.color.on_primary)
        )
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(arrowDrawable)

        inActionMode = true
    }

    /**
     * Reverses showActionMode; the theme toggle shown depends on lightTheme, e.g. lightTheme true
     * leaves only the night item visible.
     */
    private fun hideActionMode() {
        menu?.apply {
            findItem(R.id.action_copy).isVisible = false
            findItem(R.id.action_share).isVisible = false
            findItem(R.id.action_save_on_notes).isVisible = false

            findItem(R.id.menu_bible_day).isVisible = !lightTheme
            findItem(R.id.menu_bible_night).isVisible = lightTheme
        }

        val arrowDrawable = DrawableHelper.tint(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_left),
            ContextCompat.getColor(requireContext(), R.color.on_primary)
        )
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(arrowDrawable)

        inActionMode = false
    }

    /**
     * Opens NotesEditActivity with the same formatted text that copyVerses puts on the clipboard.
     */
    private fun copyToNotes() {
        NotesEditActivity.start(
            requireActivity(),
            viewModel.formatVerses(adapter?.getSelectedVerses().orEmpty(), book)
        )

        MessageUtils.showMessage(
            requireActivity(),
            R.string.words_detail_copy_reference_to_notes_complement
        )
    }

    /**
     * Installs the fragment's own toolbar as the activity's action bar; the up arrow follows
     * upEnabled.
     */
    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbarDefault.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(upEnabled)
            setTitle(this@BibleFragmentNew.title)
        }
    }

    /**
     * Returns before the first chapter load, leaving lightTheme and the menu unchanged. The
     * buttons get dark backgrounds with light icons for contrast on the light page.
     */
    private fun applyLightTheme() {
        val adapter = this.adapter ?: return

        // toggle buttons (day, night)
        menu?.apply {
            findItem(R.id.menu_bible_day).isVisible = false
            findItem(R.id.menu_bible_night).isVisible = true
        }

        lightTheme = true

        binding.tvBibleBook.setBackgroundResource(R.drawable.bible_border_rounded_on_background_light)
        binding.tvBibleBook.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_light))

        binding.tvBibleChapter.setBackgroundResource(R.drawable.bible_border_rounded_on_background_light)
        binding.tvBibleChapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_light))

        binding.fabPrevious.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.bible_background_dark))

        binding.fabNext.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.bible_background_dark))

        val iconColor = ContextCompat.getColor(requireContext(), R.color.bible_on_background_dark)
        binding.fabPrevious.setColorFilter(iconColor)
        binding.fabNext.setColorFilter(iconColor)

        adapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_light))
        binding.bibleContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bible_background_light))
        adapter.setHighlightTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_light))
    }

    /**
     * Mirror of applyLightTheme with the colour pairs swapped; the highlight text colour uses
     * bible_background_light.
     */
    private fun applyDarkTheme() {
        val adapter = this.adapter ?: return

        // toggle buttons (day, night)
        menu?.apply {
            findItem(R.id.menu_bible_night).isVisible = false
            findItem(R.id.menu_bible_day).isVisible = true
        }

        lightTheme = false

        binding.tvBibleBook.setBackgroundResource(R.drawable.bible_border_rounded_on_background_dark)
        binding.tvBibleBook.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_dark))

        binding.tvBibleChapter.setBackgroundResource(R.drawable.bible_border_rounded_on_background_dark)
        binding.tvBibleChapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_dark))

        binding.fabPrevious.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.bible_background_light))

        binding.fabNext.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.bible_background_light))

        val iconColor = ContextCompat.getColor(requireContext(), R.color.bible_on_background_light)
        binding.fabPrevious.setColorFilter(iconColor)
        binding.fabNext.setColorFilter(iconColor)

        adapter.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_dark))
        binding.bibleContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bible_background_dark))
        adapter.setHighlightTextColor(ContextCompat.getColor(requireContext(), R.color.bible_background_light))
    }
}

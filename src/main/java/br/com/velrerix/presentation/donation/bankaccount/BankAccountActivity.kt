/*
 * Shows a vertical list of drawables whose resource names arrive in the launching intent.
 * Launcher.start copies the names into an ArrayList extra under DRAWABLE_LIST_NAME. onCreate reads
 * them back, resolves each name to a drawable and hands the collected list to BankAccountAdapter.
 * The drawables list must be filled before the adapter receives it, so name resolution has to run
 * before the RecyclerView setup.
 */
package br.com.velrerix.presentation.donation.bankaccount

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ActivityBankAccountBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.dataBinding
import br.com.velrerix.presentation.base.decoration.SpacingItemDecoration
import br.com.velrerix.ui.donation.bankaccount.BankAccountAdapter
import br.com.velrerix.util.resource.ResourceHelper

class BankAccountActivity : BaseActivity() {
    private val binding: ActivityBankAccountBinding by dataBinding(R.layout.activity_bank_account)
    private val adapter = BankAccountAdapter()
    /**
     * Holds only the names that resolved to a loadable drawable, in intent order; this is the list
     * given to the adapter.
     */
    private val drawables = mutableListOf<Drawable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureToolbar(binding.toolbarDefault.toolbar)
        setContentView(binding.root)


        // Must run before setupRecyclerView, because submitList receives the drawables list as it
        // stands at that moment.
        prepareDrawables()
        setupRecyclerView()
    }

    private fun prepareDrawables() {
        val drawableNames = intent?.getStringArrayListExtra(DRAWABLE_LIST_NAME) as ArrayList<String>
        drawableNames.forEach { drawableName ->
            val id = ResourceHelper.getResourceId(applicationContext, drawableName, "drawable")
            // A zero id means the name matched no drawable, so that name is skipped rather than
            // shown.
            if(id != 0) {
                val drawable = ContextCompat.getDrawable(applicationContext, id) ?: return@forEach

                drawables.add(drawable)
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            adapter = this@BankAccountActivity.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // getDimension returns pixels as a float, and toInt truncates that value for the
            // decoration's spacing.
            addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.padding_or_margin_normal).toInt()))
        }

        adapter.submitList(drawables)
    }

    companion object Launcher {
        private const val DRAWABLE_LIST_NAME = "DRAWABLE_LIST_NAME"

        fun start(activity: Activity, drawableNameList: List<String>) {
            val intent = Intent(activity, BankAccountActivity::class.java)
            // putStringArrayListExtra takes an ArrayList, so the incoming List is first copied
            // into one.
            val drawableNameArrayList = arrayListOf<String>()
            drawableNameArrayList.addAll(drawableNameList)

            intent.putStringArrayListExtra(DRAWABLE_LIST_NAME, drawableNameArrayList)
            activity.startActivity(intent)
        }
    }
}

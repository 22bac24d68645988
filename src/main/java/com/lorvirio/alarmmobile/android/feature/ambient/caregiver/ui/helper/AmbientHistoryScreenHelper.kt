/*
 * Fills the caregiver history tips panel from string resources: a title, two required tips and an
 * optional third tip. initTipsView is the only public entry point. The private helpers resolve
 * each resource through the context of the view that shows it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverHistoryScreenTipViewBinding
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverHistoryScreenTipsViewBinding

object AmbientHistoryScreenHelper {

    fun initTipsView(
        tipsViewBinding: AmbientCareGiverHistoryScreenTipsViewBinding,
        titleRes: Int,
        tip1Res: Int,
        tip2Res: Int,
        tip3Res: Int?
    ) {
        tipsViewBinding.tipsTitle.apply {
            text = context.getString(titleRes)
        }
        initTipsMessages(tipsViewBinding, tip1Res, tip2Res, tip3Res)
    }

    private fun initTipsMessages(
        binding: AmbientCareGiverHistoryScreenTipsViewBinding,
        tip1Res: Int,
        tip2Res: Int,
        tip3Res: Int?
    ) {
        initTipMessage(binding.tip1, tip1Res)
        initTipMessage(binding.tip2, tip2Res)
        // Null hides both the bullet dot and the text of the third row, so no empty bullet is left
        // on screen.
        if (tip3Res != null) {
            initTipMessage(binding.tip3, tip3Res)
        } else {
            binding.tip3.tipDot.visibility = View.GONE
            binding.tip3.tipText.visibility = View.GONE
        }
    }

    private fun initTipMessage(binding: AmbientCareGiverHistoryScreenTipViewBinding, messageRes: Int) {
        binding.tipText.apply {
            text = context.getString(messageRes)
        }
    }
}

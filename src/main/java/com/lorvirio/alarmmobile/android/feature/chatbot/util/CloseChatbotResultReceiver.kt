/*
 * Delivers a result on the main looper and asks the chatbot bottom sheet behavior to run its
 * minimize logic if it should; the result code and data are not read.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.ChatbotBottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * Holds the behavior only weakly, so a pending receiver does not keep it alive; once it is
 * collected, a result does nothing.
 */
class CloseChatbotResultReceiver(private val chatbotBottomSheetBehaviorReference: WeakReference<ChatbotBottomSheetBehavior>)
: ResultReceiver(Handler(Looper.getMainLooper())) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        chatbotBottomSheetBehaviorReference.get()?.runMinimizeBehaviorIfShould()
    }
}

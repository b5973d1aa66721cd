/*
 * Passes the hex code of every color the picker reports to CustomizationHelper's font color
 * setter; a null envelope or hex code does nothing.
 */
package com.obvovia.activity

import com.obvovia.util.CustomizationHelper
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

class TextColorListener internal constructor(private val activity: SettingsActivity) : ColorEnvelopeListener {
    override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
        envelope?.hexCode?.let { CustomizationHelper.setFontColor(it, activity) }
    }
}

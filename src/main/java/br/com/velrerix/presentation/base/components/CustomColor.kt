package br.com.velrerix.presentation.base.components

import android.graphics.Color
import java.io.Serializable

/** A color the server gives as text ("#RRGGBB", with or without "#"); [color] is black when it can't be read. */
class CustomColor(val value: String) : Serializable {
    val color: Int
        get() = runCatching { Color.parseColor(if (value.startsWith("#")) value else "#$value") }.getOrDefault(Color.BLACK)
}

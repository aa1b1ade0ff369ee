package br.com.velrerix.util.resource

import android.content.Context

object ResourceHelper {
    /** The id of the app's resource of that name and type ("drawable"...), or 0 when there is none. */
    fun getResourceId(context: Context, name: String, defType: String): Int =
        context.resources.getIdentifier(name, defType, context.packageName)
}

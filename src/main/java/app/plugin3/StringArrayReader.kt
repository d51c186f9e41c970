package app.plugin3

import android.content.res.Resources
import kotlin.jvm.internal.Lambda

// Reads the string array with the given resource id from the passed Resources.
class StringArrayReader(val resourceId: Int) : Lambda<Array<String>>(1), Function1<Resources, Array<String>> {

    override operator fun invoke(resources: Resources): Array<String> {
        // Throws Resources.NotFoundException when no string array with this id exists.
        return resources.getStringArray(resourceId)
    }
}

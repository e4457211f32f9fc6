/*
 * Builds, through reflection, a JSON description of the public methods on TentaJavascriptInterface
 * that carry the @JavascriptInterface annotation, for script code to query through listMethods.
 * The first call scans the class under a shared lock. It turns each annotated method into a
 * JavascriptMethod with typed JavascriptArgument entries and stores the array in the companion
 * object, so later calls on any instance reuse it. Each call then serialises the cached array into
 * an object holding an error flag and a methods array.
 */
package com.torbelix.android.fragments.main.browser

import android.content.Context
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.torbelix.android.logic.browser.BrowserDialogSupplier
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.utils.javascript.JSName
import com.torbelix.android.utils.javascript.JSOptional
import com.torbelix.android.utils.javascript.JavascriptArgument
import com.torbelix.android.utils.javascript.JavascriptMethod
import com.torbelix.android.utils.javascript.JavascriptType
import java.lang.reflect.Method
import org.json.JSONArray
import org.json.JSONObject
import org.xwalk.core.JavascriptInterface

/**
 * The type parameter ties the held context to a JSCallback, which supplies the current tab, an
 * Android context and dialog support.
 */
class TentaJavascriptInterface <C : TentaJavascriptInterface.JSCallback> (context: C) {
    interface JSCallback : BrowserDialogSupplier {
        val currentTab: Tab?
        val context: Context?
    }

    /**
     * Holds the callback given at construction; as a var it can be reassigned later.
     */
    var context = context

    fun setCurrentAddress(address: String) { }

    @JavascriptInterface
    fun listMethods(): String {
        // The lock and cache are companion members, so once any instance has filled the cache,
        // calls from every instance skip the scan.
        synchronized(lock) {
            if (javascriptMethods == null) {
                // Class.methods returns public methods, including inherited ones, and the
                // annotation check below filters them.
                val methods: Array<Method> = TentaJavascriptInterface::class.java.methods
                val jMethods: ArrayList<JavascriptMethod> = ArrayList(methods.size)

                for (method in methods) {
                    // Lookup @JavascriptInterface annotations only.
                    if (method.getAnnotation(JavascriptInterface::class.java) != null) {
                        // listMethods is left out of its own listing.
                        if (method.getName() == "listMethods") {
                            continue
                        }

                        val jMethod = JavascriptMethod()
                        jMethod.name = method.getName()

                        val retType: Class<*> = method.getReturnType()!!
                        // The return type is described with a fixed flag value of 16, not with the
                        // per-argument flags built below.
                        jMethod.javascriptType = JavascriptType.Companion.fromClass(retType, 16)

                        // Fetch relevant meta data from the JavascriptInterface method arguments.
                        val argClasses: Array<Class<*>> = method.getParameterTypes()
                        val argAnnotations: Array<Array<Annotation>> = method.getParameterAnnotations()

                        // One slot per parameter, each filled at the same index in the loop below.
                        jMethod.arguments = arrayOfNulls(argClasses.size)
                        for (i in argClasses.indices) {
                            val argument = JavascriptArgument()
                            // Stays "unknown" unless a @JSName annotation supplies a name.
                            argument.name = "unknown"

                            // Flags are OR-ed bits: 8 for @Nullable, 4 for @NonNull and 2 for
                            // @JSOptional, with 1 added below when 2 is absent.
                            var flags = 0
                            val annotations: Array<Annotation> = argAnnotations[i]
                            for (annotation in annotations) {
                                // Search for @Nullable/@NonNull annotations.
                                if (annotation.annotationClass == Nullable::class) {
                                    flags = flags or 8
                                }
                                if (annotation.annotationClass == NonNull::class) {
                                    flags = flags or 4
                                }

                                // Lookup @JSName/@JSOptional annotations.
                                if (annotation.annotationClass == JSName::class) {
                                    argument.name = (annotation as JSName).value
                                }
                                if (annotation.annotationClass == JSOptional::class) {
                                    flags = flags or 2
                                }
                            }

                            // Make sure argument is at least optional or required.
                            if ((flags and 2) < 1) {
                                flags = flags or 1
                            }

                            val argClass: Class<*> = argClasses[i]
                            argument.type = JavascriptType.Companion.fromClass(argClass, flags)
                            jMethod.arguments?.set(i, argument)
                        }

                        jMethods.add(jMethod)
                    }
                }

                // Assigning the array inside the lock marks the scan as done for every later call.
                javascriptMethods = jMethods.toTypedArray<JavascriptMethod?>()
            }
        }

        // Any exception while building the JSON yields the fixed error string below instead.
        try {
            val json = JSONObject()
            json.put("error", false)

            val methods = JSONArray()
            // Elements are not null here, since every slot was filled from jMethods.
            for (method in javascriptMethods!!) { methods.put(method!!.toJSON()) }

            json.put("methods", methods)
            return json.toString()
        } catch (ex: Exception) {
            // Uses the same error key as the success case, so callers can check error first.
            return "{\"error_message\": \"Unable to list methods\", \"error\": true}"
        }
    }

    companion object {

        private val lock = Any()

        /**
         * Null until the first listMethods call completes its scan; read and written by all
         * instances.
         */
        private var javascriptMethods: Array<JavascriptMethod?>? = null
    }
}

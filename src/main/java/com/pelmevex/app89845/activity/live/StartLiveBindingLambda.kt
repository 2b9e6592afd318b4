/*
 * Produces the start-live screen's view binding on demand for the given activity, through a
 * Function0 the activity can invoke.
 */
package com.pelmevex.app89845.activity.live

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.pelmevex.app89845.databinding.ActivityStartliveBinding
import com.qianfanyun.base.base.BaseActivity
import kotlin.jvm.functions.Function0

/**
 * Inflates the binding by reflection and sets it as the activity's content view.
 */
class StartLiveBindingLambda(private val activity: BaseActivity): Function0<ViewBinding>  {
    override fun invoke(): ViewBinding {
        val vbClass = ActivityStartliveBinding::class.java
        val method = vbClass.getMethod("inflate", LayoutInflater::class.java)
        // The null receiver works because the generated inflate method is static.
        val binding =
            method?.invoke(null, activity.layoutInflater) as ActivityStartliveBinding

        // Each invoke inflates a new view tree and replaces the content view.
        activity.initExtraViews()
        activity.setContentView(binding.root)
        return binding
    }
}

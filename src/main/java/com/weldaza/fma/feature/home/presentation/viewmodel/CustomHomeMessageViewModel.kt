/*
 * Holds a custom home message and exposes its headline and body as LiveData derived from it, so
 * posting a new message updates both.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import domain.HomeEntities

class CustomHomeMessageViewModel : ViewModel() {

    val entity: MutableLiveData<HomeEntities.CustomMessage> = MutableLiveData()

    /**
     * These mappings run on the main thread only while observed, and re-run for each new entity
     * value.
     */
    private val headline: LiveData<String> = entity.map { it.headline() }
    private val body: LiveData<String> = entity.map { it.body() }

    val messageBody = body
    val messageHeadline = headline

    /**
     * postValue works from any thread, but the value arrives later on the main thread, and rapid
     * posts keep only the last.
     */
    fun postEntity(entity: HomeEntities.CustomMessage) {
        this.entity.postValue(entity)
    }
}

/*
 * Loads a location's book categories from the pass repository without authentication. It exposes
 * them as a LoadResult, with a loading flag that is true while the request runs.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.model.BookCategory
import app.domain.model.Gym
import app.domain.param.PassesParams
import app.domain.repository.DataSource
import app.domain.repository.PassRepository
import com.android.volley.VolleyError
import com.weldaza.fma.core.functional.LoadResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BookViewModel(private val passRepository: PassRepository) : ViewModel() {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _categories = MutableLiveData<LoadResult<List<BookCategory>>>()
    val categories: LiveData<LoadResult<List<BookCategory>>> = _categories

    fun loadCategories(location: Gym) {
        _loading.value = true
        viewModelScope.launch {
            val result = try {
                // Only the first value the flow emits is taken. A VolleyError becomes a Failure;
                // any other exception is not caught here.
                LoadResult.Success(passRepository.getPasses(PassesParams(location.locationId), DataSource.Unauthenticated).first())
            } catch (e: VolleyError) {
                LoadResult.Failure(e)
            }
            // Loading is cleared before the result is set. Both are set on the main thread, which
            // viewModelScope uses.
            _loading.value = false
            _categories.value = result
        }
    }
}

/*
 * Runs work in viewModelScope and turns failures into UI error events. launchOperation starts a
 * coroutine with exceptionHandler attached. An exception that reaches that handler goes to
 * handleError, which logs it, clears isLoading and posts an ErrorConfig chosen by exception type
 * to showError. This class never writes hideError.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.BadRequestError
import app.errors.ConnectionFailedError
import app.errors.ErrorResources
import app.errors.InternalServerError
import app.errors.SomethingWrongError
import app.errors.TimeoutError
import app.errors.UnauthorizedError
import app.listeners.ErrorConfig
import app.log.Logger
import app.verification.di.createEventLiveData
import app.verification.di.setValueSafely
import app.verification.di.toLiveData
import com.prilaren.teldabex.error.BadRequestException
import com.prilaren.teldabex.error.InternalServerErrorException
import com.prilaren.teldabex.error.NoNetworkException
import com.prilaren.teldabex.error.NotAuthorizedException
import com.prilaren.teldabex.error.TimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    /**
     * The handler is an inner class so that handleException can call the enclosing view model's
     * overridable handleError. Its key is the CoroutineExceptionHandler companion, which is how
     * the coroutine finds it in the context.
     */
    inner class ViewModelExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) =
            handleError(exception)
    }

    val exceptionHandler: CoroutineExceptionHandler = ViewModelExceptionHandler()

    val showError: LiveData<ErrorConfig> by createEventLiveData<ErrorConfig>()
    val hideError: LiveData<Unit> by createEventLiveData<Unit>()
    val isLoading: MutableDefaultLiveData<Boolean> by toLiveData(false)

    open fun handleError(error: Throwable) {
        Logger.logError(error, "Error @ ${this::class.simpleName}")
        isLoading setValueSafely false
        // Known exception types map to fixed error resources. For example, a TimeoutException
        // yields TimeoutError.instance, and any unlisted throwable falls back to
        // SomethingWrongError.instance.
        val errorResources: ErrorResources = when (error) {
            is NoNetworkException -> ConnectionFailedError.instance
            is NotAuthorizedException -> UnauthorizedError.instance
            is BadRequestException -> BadRequestError.instance
            is InternalServerErrorException -> InternalServerError.instance
            is TimeoutException -> TimeoutError.instance
            else -> SomethingWrongError.instance
        }
        showError setValueSafely ErrorConfig(errorResources)
    }

    fun launchOperation(showLoading: Boolean = true, operation: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(exceptionHandler) {
            if (showLoading) isLoading setValueSafely true
            operation()
            // This line is reached only when operation returns without throwing. After a failure,
            // handleError clears isLoading instead.
            if (showLoading) isLoading setValueSafely false
        }
    }

}

package remote.common.network

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a service method return `LiveData<ResponseBean<T>>`: the call runs once, off the main thread,
 * when the LiveData first turns active, and its body or error is posted as a [ResponseBean].
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val bean = getParameterUpperBound(0, returnType as ParameterizedType)
        require(getRawType(bean) == ResponseBean::class.java && bean is ParameterizedType) { "LiveData must hold ResponseBean<T>" }
        return Adapter<Any>(getParameterUpperBound(0, bean))
    }

    private class Adapter<T>(private val type: Type) : CallAdapter<T, LiveData<ResponseBean<T>>> {
        override fun responseType() = type

        override fun adapt(call: Call<T>): LiveData<ResponseBean<T>> = object : LiveData<ResponseBean<T>>() {
            val started = AtomicBoolean()

            override fun onActive() {
                if (started.compareAndSet(false, true)) call.enqueue(object : Callback<T> {
                    override fun onResponse(call: Call<T>, response: Response<T>) = postValue(
                        if (response.isSuccessful) ResponseBean(response.body()) else ResponseBean(error = HttpException(response))
                    )

                    override fun onFailure(call: Call<T>, t: Throwable) = postValue(ResponseBean(error = t))
                })
            }
        }
    }
}

/** Observes (from the main thread) until the first value, which also starts an adapted call. */
fun <T> LiveData<T>.observeOnce(onValue: (T) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                removeObserver(this)
                onValue(value)
            }
        })
    }
}

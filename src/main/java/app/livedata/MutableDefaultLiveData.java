/*
 * Variant of DefaultLiveData that makes LiveData's protected setValue and postValue public, so
 * outside code can update it.
 */
package app.livedata;

public final class MutableDefaultLiveData<T> extends DefaultLiveData<T> {

    public MutableDefaultLiveData(T value) {
        super(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}

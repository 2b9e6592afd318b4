// Stand-in for the maker's net.RetrofitManager: the same Retrofit services as network.RetrofitManager.
package net;

public class RetrofitManager {
    private static final RetrofitManager instance = new RetrofitManager();

    public static RetrofitManager getInstance() { return instance; }

    public <S> S create(Class<S> service) {
        return network.RetrofitManager.getInstance().create(service);
    }
}

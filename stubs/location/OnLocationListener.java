// Stand-in for location.OnLocationListener: told of a location fix or its failure.
package location;

import com.qianfanyun.base.entity.LocationResultEntity;

public interface OnLocationListener {

    void locationSuccess(LocationResultEntity result);

    void locationError(String errorMessage);
}

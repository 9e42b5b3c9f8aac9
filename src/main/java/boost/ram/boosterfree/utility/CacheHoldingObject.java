/*
 * Wraps one float cache size in a Serializable object so it can travel in a Bundle.
 */
package boost.ram.boosterfree.utility;

import java.io.Serializable;

public class CacheHoldingObject implements Serializable {

    private float cacheSize;

    public CacheHoldingObject(float cacheSize) {
        this.cacheSize = cacheSize;
    }

    public float getCacheSize(){
        return this.cacheSize;
    }
}

/*
 * Declares a configuration source offering a float version, destination lookups by one name or a
 * list of names, and a string-keyed queue map.
 */
package com.alibaba.napoli.remote;

import com.alibaba.napoli.domain.Destination;
import com.alibaba.napoli.domain.QueueEntity;

import java.util.List;
import java.util.Map;

public interface ConfigService {
    /**
     * 获取配置的版本
     */
    public float getVersion();

    public Destination fetchDestination(String destinationName);

    public Map<String, QueueEntity> fetchQueue4Router();

    /**
     * Overloads the single-name lookup, taking a list of names and returning destinations in a map
     * with string keys.
     */
    public Map<String, Destination> fetchDestination(List<String> destinationNames);
}

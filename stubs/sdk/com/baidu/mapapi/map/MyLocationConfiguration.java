// Stand-in for the Baidu map SDK's location overlay configuration (com.baidu.mapapi), which Maven Central
// does not serve. The app only declares a field of its LocationMode type.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
    }
}

/* Stands in for the Aliyun recorder's native libraries, which CFApplication.loadLibs loads by name. */

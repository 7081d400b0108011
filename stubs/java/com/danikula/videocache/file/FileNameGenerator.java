// Stand-in for AndroidVideoCache's FileNameGenerator (com.danikula.videocache.file): names a cached file after its URL.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}

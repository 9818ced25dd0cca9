/*
 * Stand-in for the pipeline platform's application context, which cannot be had here. It reads
 * the process resource file "<process>.resource" in the directory named by OPUS_DEFINITIONS_DIR
 * (the working directory when unset): lines "KEYWORD = value"; blank lines and lines starting
 * with "!" are skipped.
 */
package OPUS.OPUS_API.OPUSUSER;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class PipelineAppContext {

    private Map<String, String> resources = new HashMap<>();

    PipelineAppContext(String processName) throws IOException {
        String dir = System.getenv("OPUS_DEFINITIONS_DIR");
        File file = new File(dir == null ? "." : dir, processName + ".resource");
        for (String line : Files.readAllLines(file.toPath())) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("!") || eq < 0)
                continue;
            resources.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
    }

    public String getResourceValue(String keyword) {
        String value = resources.get(keyword);
        if (value == null)
            throw new NoSuchElementException("Keyword not found in resource file: " + keyword);
        return value;
    }

    public void destroy() {
        resources.clear();
    }
}

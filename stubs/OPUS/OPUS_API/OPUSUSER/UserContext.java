/*
 * Stand-in for the pipeline platform's user context service, which cannot be had here: it
 * registers the process named by args[0] by opening that process's resource file.
 */
package OPUS.OPUS_API.OPUSUSER;

import java.io.IOException;

public class UserContext {

    public PipelineAppContext registerPipelineApp(String[] args) throws IOException {
        return new PipelineAppContext(args[0]);
    }
}

/*
 * Stand-in for the pipeline platform's CORBA helper, which cannot be had here: narrow hands back
 * the local UserContext stand-in for the object reference that the ORB made from the -i value.
 */
package OPUS.OPUS_API.OPUSUSER;

public class UserContextHelper {

    public static UserContext narrow(org.omg.CORBA.Object obj) {
        return new UserContext();
    }
}

package protocol;

/** Service name under which the store of app, device and user values is registered (UserIdServiceImpl). */
public interface UserIdService {
}

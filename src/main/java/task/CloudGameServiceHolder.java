package task;

import com.eldanex.gamesdk.CloudGameService;

/** Holds the CloudGameService singleton, created on first use. */
public abstract class CloudGameServiceHolder {
	public static final CloudGameService instance = new CloudGameService();
}

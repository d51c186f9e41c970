package game;

import com.eldanex.bridge.listener.WLCGListener;

/**
 * The listener handed to WLCGGame.startGame: passes each event on to the app's WLCGListener.
 */
public class StartGameCallback implements WLCGListener {
	public final WLCGListener listener;

	public StartGameCallback(WLCGListener listener) {
		this.listener = listener;
	}

	@Override
	public void onGameData(byte[] data) {
		listener.onGameData(data);
	}

	@Override
	public void onGameDataWithKey(String key, byte[] data) {
		listener.onGameDataWithKey(key, data);
	}

	@Override
	public void onServerMessage(String[] messages) {
		listener.onServerMessage(messages);
	}

	@Override
	public void startGameInfo(int code, String msg) {
		listener.startGameInfo(code, msg);
	}

	@Override
	public void showConfigView() {
		listener.showConfigView();
	}

	@Override
	public void showGameStatisticsData(String data) {
		listener.showGameStatisticsData(data);
	}

	@Override
	public void onCursorData(String data) {
		listener.onCursorData(data);
	}

	@Override
	public void onCursorPos(int x, int y) {
		listener.onCursorPos(x, y);
	}

	@Override
	public void OnGamePadVibration(int index, int leftMotor, int rightMotor) {
		listener.OnGamePadVibration(index, leftMotor, rightMotor);
	}

	@Override
	public void startGameScreen() {
		listener.startGameScreen();
	}

	@Override
	public void videoCodecError(String msg) {
		listener.videoCodecError(msg);
	}

	@Override
	public void startGameError(int code, String errorCode, String errMsg) {
		listener.startGameError(code, errorCode, errMsg);
	}
}

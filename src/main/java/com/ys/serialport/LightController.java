/*
 * Drives a light controller over a serial port by writing text commands such as "LIVE:RED:5" or
 * "CLOSE:RED,GREEN" through one shared SerialPort. openDevice must be called first; every mode
 * method returns silently while no port is open. Each command written is also saved to private
 * SharedPreferences with the port path and baud rate, where KEEP commands for different colours
 * are merged into one ';'-separated entry, so resumeStausIfNeed can reopen the port and replay
 * them. getStatus and getHelp write a query on a pool thread, wait 500 ms, read the reply and pass
 * it to a LightState callback.
 */
package com.ys.serialport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

/**
 * 通过串口控制灯光
 */
public class LightController {

	private static final String TAG = "LightController";
	public static final String STATE_HELP = "HELP";
	public static final String STATE_VIEW = "VIEW";

	/**
	 * Created on the first getInstance call; every caller then shares its port, context and saved
	 * state.
	 */
	private static LightController instance = null;

	/**
	 * Null before openDevice and after close(), which makes every mode method return without
	 * sending.
	 */
	private SerialPort mSerialPort;
	private Context mContext;
	/**
	 * Path and baud rate from the last openDevice call, saved next to each command so
	 * resumeStausIfNeed can reopen the same port.
	 */
	private String dev;
	private int rate;

	/**
	 * 获取单例
	 */
	public static LightController getInstance() {
		if (instance == null) {
			synchronized (LightController.class) {
				if (instance == null) {
					instance = new LightController();
				}
			}
		}
		return instance;
	}

	/**
	 * 打开灯光控制串口
	 * 
	 * @param mDev
	 *            串口地址
	 * @param rate
	 *            波特率
	 */
	public void openDevice(final Context context, String mDev, int rate) {

		// Kept because sendCommand needs a Context to save each command and sends nothing without
		// one.
		mContext = context;

		// An already open port is released first, so only one port is held at a time.
		if (mSerialPort != null) {
			close();
		}

		this.dev = mDev;
		this.rate = rate;

		mSerialPort = new SerialPort(mDev, rate, new SerialPort.SerialCallback() {

			@Override
			public void onResult(String res) {

			}

			@Override
			public void onErr(String errMsg) {
				// Port errors are shown as a short toast on the given context; results are
				// ignored.
				Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * KEEP prefixes; saveCommand matches saved entries by these same substrings to merge colours.
	 */
	private static final String MODE_KEEP_RED = "KEEP:RED";
	private static final String MODE_KEEP_GREEN = "KEEP:GREEN";
	private static final String MODE_KEEP_BLUE = "KEEP:BLUE";

	private static final String MODE_LIVE_RED = "LIVE:RED";
	private static final String MODE_LIVE_GREEN = "LIVE:GREEN";
	private static final String MODE_LIVE_BLUE = "LIVE:BLUE";

	private static final String MODE_FLASH = "FLASH";
	private static final String MODE_CRAZY = "CRAZY";
	private static final String MODE_CLOSE = "CLOSE";
	private static final String MODE_RECOVER = "RECOVER";

	public enum Led {
		NULL, RED, GREEN, BLUE
	}

	/**
	 * LIVE 模式，亮度小于2时不发送
	 * 
	 * @param strength
	 *            亮度
	 */
	public void liveMode(Led led, int strength) {

		// Strength 0 and 1 are dropped; liveMode(RED, 5) writes "LIVE:RED:5", and a NULL led sends
		// nothing.
		if (strength < 2 || mSerialPort == null)
			return;

		if (led == Led.RED) {
			sendCommand(MODE_LIVE_RED + ":" + strength);
		} else if (led == Led.GREEN) {
			sendCommand(MODE_LIVE_GREEN + ":" + strength);
		} else if (led == Led.BLUE) {
			sendCommand(MODE_LIVE_BLUE + ":" + strength);
		}

	}

	/**
	 * 持续点亮
	 * 
	 * @param strength
	 *            亮度
	 * @param on
	 *            点亮占比
	 */
	public void keepMode(Led led, int strength, int on) {

		if (mSerialPort == null)
			return;
		// keepMode(GREEN, 80, 50) writes "KEEP:GREEN:80:50"; a NULL led sends nothing.
		if (led == Led.RED) {
			sendCommand(MODE_KEEP_RED + ":" + strength + ":" + on);
		} else if (led == Led.GREEN) {
			sendCommand(MODE_KEEP_GREEN + ":" + strength + ":" + on);
		} else if (led == Led.BLUE) {
			sendCommand(MODE_KEEP_BLUE + ":" + strength + ":" + on);
		}

	}

	/**
	 * CRAZY 模式
	 */
	public void crazyMode(int delay) {
		if (mSerialPort == null)
			return;

		// Delay is sent as given, unlike flashMode, which scales it.
		sendCommand(MODE_CRAZY + ":" + delay);

	}

	/**
	 * 高速闪烁，发送的间隔为 delay * 0.1
	 */
	public void flashMode(int delay) {
		if (delay < 1 || mSerialPort == null)
			return;

		// Delay is scaled by 0.1 as a float, so delay 5 sends "FLASH:0.5" and delay 10 sends
		// "FLASH:1.0".
		sendCommand(MODE_FLASH + ":" + delay * 0.1F);
	}

	/***
	 * 关闭灯光
	 */
	public void close(List<Led> ledList) {

		// An empty list sends nothing; the list itself must not be null.
		if (mSerialPort == null || ledList.size() <= 0)
			return;

		StringBuffer colors = new StringBuffer(MODE_CLOSE + ":");

		// Names are joined with commas, so [RED, BLUE] gives "CLOSE:RED,BLUE"; a NULL entry adds
		// no name but keeps its comma, so [RED, NULL] gives "CLOSE:RED,".
		for (int i = 0; i < ledList.size(); i++) {
			if (ledList.get(i) == Led.RED) {
				colors.append("RED");
			} else if (ledList.get(i) == Led.GREEN) {
				colors.append("GREEN");
			} else if (ledList.get(i) == Led.BLUE) {
				colors.append("BLUE");
			}

			if (i < ledList.size() - 1) {
				colors.append(",");
			}
		}

		sendCommand(colors.toString());
	}

	/**
	 * 恢复上次的状态
	 */
	public void resume() {
		if (mSerialPort == null)
			return;

		// Being a non-KEEP command, RECOVER replaces the whole saved command in saveCommand.
		sendCommand(MODE_RECOVER);
	}

	/**
	 * 获取当前灯光状态
	 */
	public void getStatus(LightState lightState) {
		if (mSerialPort == null)
			return;

		// Runs on a pool thread because it sleeps 500 ms between writing the query and reading the
		// reply.
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				// The field is read again before writing and before reading, so a close() in
				// between ends the task instead of using a released port.
				SerialPort port = mSerialPort;
				if (port == null)
					return;
				port.write(STATE_VIEW);

				SystemClock.sleep(500);

				port = mSerialPort;
				if (port != null) {
					byte[] response = port.read();
					if (lightState != null && response != null) {
						// Reply bytes are decoded with the platform default charset; the callback
						// runs on the pool thread.
						lightState.onLightResult(STATE_VIEW, new String(response));
					}

				}
			}
		});

	}

	/**
	 * 获取帮助命令
	 */
	public void getHelp(LightState lightState) {
		if (mSerialPort == null)
			return;

		// Same write, wait and read sequence as getStatus, with the HELP query.
		ThreadManager.getNormalPool().execute(new Runnable() {

			@Override
			public void run() {
				SerialPort port = mSerialPort;
				if (port == null)
					return;
				port.write(STATE_HELP);

				SystemClock.sleep(500);

				port = mSerialPort;
				if (port != null) {
					byte[] response = port.read();
					if (lightState != null && response != null) {
						lightState.onLightResult(STATE_HELP, new String(response));
					}

				}
			}
		});

	}

	/**
	 * Preferences file and key that saveCommand writes and resumeStausIfNeed reads.
	 */
	private static final String _SP = "light_S";
	private static final String _COMMAND = "_command";

	/**
	 * 恢复上次状态
	 */
	public void resumeStausIfNeed(Context context) {

		SharedPreferences sp = context.getSharedPreferences(_SP, Context.MODE_PRIVATE);
		String command = sp.getString(_COMMAND, null);
		String dev = sp.getString("_dev", null);
		int rate = sp.getInt("_rate", -1);
		Log.i(TAG, "resumeStausIfNeed command:" + command+" dev:"+dev+" rate:"+rate);

		// Replays only when a command, a path and a positive rate were all saved; the default rate
		// -1 blocks it.
		if (!TextUtils.isEmpty(command) && !TextUtils.isEmpty(dev) && rate > 0) {
			openDevice(context, dev, rate);
			
			// Merged KEEP entries are split on ';' and sent 50 ms apart, blocking the caller; each
			// resend goes through saveCommand and overwrites its own entry.
			if(command.contains("KEEP")){
				String[] commands = command.split(";");
				for(String c:commands){
					this.sendCommand(c);
					SystemClock.sleep(50);
				}
			}else{
				this.sendCommand(command);
			}
			
		}

	}

	// 串口协议发送
	private void sendCommand(String command) {
		// A command is saved only after it is written and only when a Context is set.
		if (mSerialPort != null && mContext != null) {
			mSerialPort.write(command);
			saveCommand(command);
		}
	}

	
	// 不同灯光都要保存
	private void saveCommand(String command) {

		SharedPreferences sp = mContext.getSharedPreferences(_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putString("_dev", this.dev);
		e.putInt("_rate", this.rate);
		
		String lastCommand = sp.getString(_COMMAND, null);
		
		// Only a KEEP command on top of a saved KEEP entry is merged; any other command replaces
		// the whole saved value.
		if(!TextUtils.isEmpty(lastCommand) && lastCommand.contains("KEEP") && command.contains("KEEP")){
			String[] commands = lastCommand.split(";");
			boolean isFound = false;
			for(int i=0;i<commands.length;i++){
				// A colour's new KEEP overwrites its old entry: saved "KEEP:RED:80:50" plus
				// "KEEP:BLUE:40:20" becomes "KEEP:RED:80:50;KEEP:BLUE:40:20", and a later
				// "KEEP:RED:10:5" makes it "KEEP:RED:10:5;KEEP:BLUE:40:20".
				if((commands[i].contains("KEEP:RED") && command.contains("KEEP:RED"))||
						(commands[i].contains("KEEP:GREEN") && command.contains("KEEP:GREEN"))||
						(commands[i].contains("KEEP:BLUE") && command.contains("KEEP:BLUE"))	
						){
					commands[i] = command;
					isFound = true;
				}
			}
			
			// Found entries are rejoined in their saved order; a colour not yet saved is appended
			// at the end.
			if(isFound){
				command = commands[0];
				for(int i=1;i<commands.length;i++){
					command +=";"+commands[i];
				}
			}else{
				command = lastCommand+";"+command;
			}

		}

		e.putString(_COMMAND, command);
		// commit writes to storage synchronously on the calling thread.
		e.commit();

	}

	/**
	 * 关闭串口
	 */
	public void close() {
		// Saved commands stay in preferences, so resumeStausIfNeed can still replay them after the
		// port is closed.
		if (mSerialPort != null) {
			mSerialPort.release();
		}
		mSerialPort = null;
	}

	/**
	 * Receives STATE_VIEW or STATE_HELP as type together with the raw reply text.
	 */
	public interface LightState {
		void onLightResult(String type, String res);
	}

}

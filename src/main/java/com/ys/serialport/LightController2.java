/*
 * Sends the same serial light commands as LightController, but port errors are ignored instead of
 * shown, and it reuses LightController's Led enum and LightState callback. openDevice must run
 * first; each mode method builds a text command and returns early with no port. Every written
 * command is stored in the same "light_S" preferences file and keys as LightController, merging
 * KEEP commands per colour, so each class overwrites and replays what the other saved. getStatus
 * and getHelp query the device on a pool thread and report the reply after 500 ms.
 */
package com.ys.serialport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * 通过串口控制灯光，串口错误不提示
 */
public class LightController2 {

	private static final String TAG = "LightController";
	public static final String STATE_HELP = "HELP";
	public static final String STATE_VIEW = "VIEW";

	/**
	 * One shared instance, separate from LightController's, with its own port and context.
	 */
	private static LightController2 instance = null;

	/**
	 * Null until openDevice and again after close(); while null each command method does nothing.
	 */
	private SerialPort mSerialPort;
	private Context mContext;
	/**
	 * Written beside each saved command so the port can be reopened with the same path and rate.
	 */
	private String dev;
	private int rate;

	/**
	 * 获取单例
	 */
	public static LightController2 getInstance() {
		if (instance == null) {
			synchronized (LightController2.class) {
				if (instance == null) {
					instance = new LightController2();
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

		// Needed by sendCommand, which skips both write and save without a Context.
		mContext = context;

		// Releases the previous port so only one stays open.
		if (mSerialPort != null) {
			close();
		}

		this.dev = mDev;
		this.rate = rate;

		// Both callbacks are empty, so open and write failures pass silently.
		mSerialPort = new SerialPort(mDev, rate, new SerialPort.SerialCallback() {

			@Override
			public void onResult(String res) {

			}

			@Override
			public void onErr(String errMsg) {

			}
		});

	}

	/**
	 * saveCommand finds per-colour KEEP entries by these same substrings.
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



	/**
	 * LIVE 模式，亮度小于2时不发送
	 * 
	 * @param strength
	 *            亮度
	 */
	public void liveMode(LightController.Led led, int strength) {

		// Strengths below 2 are not sent; liveMode(BLUE, 3) writes "LIVE:BLUE:3"; NULL sends
		// nothing.
		if (strength < 2 || mSerialPort == null)
			return;

		if (led == LightController.Led.RED) {
			sendCommand(MODE_LIVE_RED + ":" + strength);
		} else if (led == LightController.Led.GREEN) {
			sendCommand(MODE_LIVE_GREEN + ":" + strength);
		} else if (led == LightController.Led.BLUE) {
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
	public void keepMode(LightController.Led led, int strength, int on) {

		if (mSerialPort == null)
			return;
		// keepMode(RED, 100, 30) writes "KEEP:RED:100:30"; NULL sends nothing.
		if (led == LightController.Led.RED) {
			sendCommand(MODE_KEEP_RED + ":" + strength + ":" + on);
		} else if (led == LightController.Led.GREEN) {
			sendCommand(MODE_KEEP_GREEN + ":" + strength + ":" + on);
		} else if (led == LightController.Led.BLUE) {
			sendCommand(MODE_KEEP_BLUE + ":" + strength + ":" + on);
		}

	}

	/**
	 * CRAZY 模式
	 */
	public void crazyMode(int delay) {
		if (mSerialPort == null)
			return;

		// The delay value goes out unscaled.
		sendCommand(MODE_CRAZY + ":" + delay);

	}

	/**
	 * 高速闪烁，发送的间隔为 delay * 0.1
	 */
	public void flashMode(int delay) {
		if (delay < 1 || mSerialPort == null)
			return;

		// delay times 0.1F, so delay 5 writes "FLASH:0.5"; values below 1 are dropped.
		sendCommand(MODE_FLASH + ":" + delay * 0.1F);
	}

	/***
	 * 关闭灯光
	 */
	public void close(List<LightController.Led> ledList) {

		// Nothing is sent for an empty list; a null list is not accepted.
		if (mSerialPort == null || ledList.size() <= 0)
			return;

		StringBuffer colors = new StringBuffer(MODE_CLOSE + ":");

		// Commas go between entries, so [GREEN, BLUE] gives "CLOSE:GREEN,BLUE"; a NULL entry
		// leaves an empty slot such as "CLOSE:GREEN,".
		for (int i = 0; i < ledList.size(); i++) {
			if (ledList.get(i) == LightController.Led.RED) {
				colors.append("RED");
			} else if (ledList.get(i) == LightController.Led.GREEN) {
				colors.append("GREEN");
			} else if (ledList.get(i) == LightController.Led.BLUE) {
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

		// Saved like any non-KEEP command, so it replaces the stored value.
		sendCommand(MODE_RECOVER);
	}

	/**
	 * 获取当前灯光状态
	 */
	public void getStatus(LightController.LightState lightState) {
		if (mSerialPort == null)
			return;

		// Off the calling thread because of the 500 ms wait before reading.
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				// Re-reading the field before write and read stops the task if close() ran
				// meanwhile.
				SerialPort port = mSerialPort;
				if (port == null)
					return;
				port.write(STATE_VIEW);

				SystemClock.sleep(500);

				port = mSerialPort;
				if (port != null) {
					byte[] response = port.read();
					if (lightState != null && response != null) {
						// Decoded with the platform default charset and delivered on the pool
						// thread.
						lightState.onLightResult(STATE_VIEW, new String(response));
					}

				}
			}
		});

	}

	/**
	 * 获取帮助命令
	 */
	public void getHelp(LightController.LightState lightState) {
		if (mSerialPort == null)
			return;

		// Mirrors getStatus, sending HELP instead of VIEW.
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
	 * Same file name and key as LightController, so both classes share one saved state.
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

		// All three saved values must be present and the rate positive before reopening and
		// replaying.
		if (!TextUtils.isEmpty(command) && !TextUtils.isEmpty(dev) && rate > 0) {
			openDevice(context, dev, rate);
			
			// Merged KEEP entries are resent one by one, 50 ms apart, on the calling thread.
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
		// Writing and saving both require the port and the Context from openDevice.
		if (mSerialPort != null && mContext != null) {
			mSerialPort.write(command);
			saveCommand(command);
		}
	}

	
	// 不同灯光都要保存
	private void saveCommand(String command) {

		SharedPreferences sp = mContext.getSharedPreferences(_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		// Path and rate are rewritten with every saved command.
		e.putString("_dev", this.dev);
		e.putInt("_rate", this.rate);
		
		String lastCommand = sp.getString(_COMMAND, null);
		
		// Merging happens only when both the saved value and the new command are KEEP commands;
		// otherwise the new command replaces the saved value.
		if(!TextUtils.isEmpty(lastCommand) && lastCommand.contains("KEEP") && command.contains("KEEP")){
			String[] commands = lastCommand.split(";");
			boolean isFound = false;
			for(int i=0;i<commands.length;i++){
				// Matching colour replaces its entry: saved "KEEP:GREEN:50:10;KEEP:RED:20:5" plus
				// "KEEP:GREEN:60:40" becomes "KEEP:GREEN:60:40;KEEP:RED:20:5".
				if((commands[i].contains("KEEP:RED") && command.contains("KEEP:RED"))||
						(commands[i].contains("KEEP:GREEN") && command.contains("KEEP:GREEN"))||
						(commands[i].contains("KEEP:BLUE") && command.contains("KEEP:BLUE"))	
						){
					commands[i] = command;
					isFound = true;
				}
			}
			
			// The edited list is rejoined in order; with no match the new entry is appended after
			// the old ones.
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
		// commit blocks until the preferences are written.
		e.commit();

	}

	/**
	 * 关闭串口
	 */
	public void close() {
		// Only the port is released; saved commands stay for a later resumeStausIfNeed.
		if (mSerialPort != null) {
			mSerialPort.release();
		}
		mSerialPort = null;
	}

}

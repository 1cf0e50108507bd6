/*
 * Runs a repeating write test against one device. A timer sends one PUT per tick from a cycling
 * list of path and value pairs, and each reply to a write schedules a read of the same path 60
 * seconds later. Start parses "deviceId,prefix" from an input, rebuilds the list under that prefix
 * with saveValues, resets the position and starts the timer; Add appends a custom pair, and Stop
 * cancels the timer. The list, its position, the device and the prefix are static fields shared by
 * sendNextCommand, readValueFromServer and onClick. Every server reply is written into the result
 * text through handler.
 */
package com.jalnefen.smclive.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnefen.smclive.Model.Parameters;
import com.jalnefen.smclive.Model.TestRequest;
import com.jalnefen.smclive.R;
import com.jalnefen.smclive.RestAPI.APIRequestManager;
import com.jalnefen.smclive.Utils.CommonUtils;
import com.jalnefen.smclive.Utils.FileLogger;
import com.jalnefen.smclive.listener.ItemCallback;

import java.util.ArrayList;

public class TestActivity extends Activity implements View.OnClickListener,
		ItemCallback {
	/* Global Value(s) */
	EditText delayInput, nameInput, valueInput, deviceIdInput;
	/**
	 * The one running timer. Start cancels it before making a new one, so two timers never send at
	 * once.
	 */
	CountDownTimer timer;
	Button startButton, stopButton, addButton;
	TextView delayLabel, resultView, statusView;

	/**
	 * Created on the main thread, so text updates and delayed reads posted to it run there.
	 * onDestroy empties its queue.
	 */
	final Handler handler = new Handler();
	/**
	 * Index of the last command sent, passed as its request number so that the read-back after a
	 * successful write reads that write's path. It stays -1 until the first send.
	 */
	public int pendingIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test);
		// Keeps the screen from turning off while a long test runs.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		/* Id(s) Initialization here */
		delayInput = (EditText) findViewById(R.id.editText);
		nameInput = (EditText) findViewById(R.id.editTextname);
		valueInput = (EditText) findViewById(R.id.editTextValue);
		deviceIdInput = (EditText) findViewById(R.id.editTextDeviceId);
		delayLabel = (TextView) findViewById(R.id.textView);
		resultView = (TextView) findViewById(R.id.textViewresult);
		statusView = (TextView) findViewById(R.id.textView3);
		startButton = (Button) findViewById(R.id.button2);
		stopButton = (Button) findViewById(R.id.button3);
		addButton = (Button) findViewById(R.id.button4);

		/* Set Listener to views */
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		bindDelayWatcher();

	}

	/**
	 * Static, so the command list, position, device and prefix outlive a new instance of this
	 * screen in the same process and are shared by all instances alive at once.
	 */
	public static int currentIndex = 0;
	public static String[] pathArray = new String[] {};
	public static ArrayList<String> paths = new ArrayList<String>();
	public static ArrayList<String> commandValues = new ArrayList<String>();
	public static String deviceId = "";
	public static String pointPrefix = "";

	/**
	 * Sends the pair at currentIndex, then advances the index. On an empty list paths.get(0)
	 * throws, and the catch ends the call with nothing sent.
	 */
	private void sendNextCommand() {
		try {
			boolean isNetworkConnected = CommonUtils
					.isNetworkConnected(getApplicationContext());
			if (isNetworkConnected && CommonUtils.isEnabled()) {

				// Wraps after the last pair. With the 30 pairs from saveValues, index 29 is sent,
				// currentIndex becomes 30, and the next tick sends index 0 again.
				if (currentIndex > paths.size() - 1) {
					currentIndex = 0;
				}

				TestRequest stateControlModel = new TestRequest();
				Parameters obj = new Parameters();
				obj.setDeviceID(deviceId);
				obj.setPath(paths.get(currentIndex));

				showStatus("Set: " + paths.get(currentIndex));
				obj.setValue(commandValues.get(currentIndex));
				stateControlModel.setParameters(obj);
				Gson gson = new Gson();
				String data = gson.toJson(stateControlModel);

				FileLogger.debug("send requst " + data + "  " + currentIndex);

				pendingIndex = currentIndex;
				currentIndex++;

				// The command's own index is sent as the request number, which onUpdateSuccess
				// later hands to readValueFromServer.
				APIRequestManager.TestPostStringRequestPUT(
						TestActivity.this,
						getResources().getString(R.string.test_request_url),
						data.getBytes(), TestActivity.this, pendingIndex);
			} else {
				CommonUtils.showErrorDialog("Please check internet connection",
						TestActivity.this);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the same request shape as a write but sets no value, and sends it to the read URL
	 * with request number 1.
	 */
	private void readValueFromServer(int index) {
		try {
			boolean isNetworkConnected = CommonUtils
					.isNetworkConnected(getApplicationContext());
			if (isNetworkConnected && CommonUtils.isEnabled()) {

				TestRequest stateControlModel = new TestRequest();
				Parameters obj = new Parameters();
				obj.setDeviceID(deviceId);
				// index is the written command's own, so the path read is the one that write
				// set, however many sends happened in the 60 s since.
				obj.setPath(paths.get(index));

				stateControlModel.setParameters(obj);
				Gson gson = new Gson();
				String data = gson.toJson(stateControlModel);

				FileLogger.debug("GetData= " + data);

				APIRequestManager.TestPostStringRequestReadValueFromServer(
						TestActivity.this,
						getResources().getString(
								R.string.test_request_read_url),
						data.getBytes(), TestActivity.this, 1);
			} else {
				CommonUtils.showErrorDialog("Please check internet connection",
						TestActivity.this);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Converts the millisecond text to seconds, so "1500" gives 1.5. Empty or non-numeric text
	 * gives 0, which onClick treats as no delay.
	 */
	private double parseDelaySeconds(String value) {
		double delay = 0;
		try {
			delay = Double.parseDouble(value) / 1000;
		} catch (Exception e) {
		}
		return delay;
	}

	private void bindDelayWatcher() {
		// Live preview of the delay: "250" shows "0.25 sec", empty input clears the label, and
		// text that fails to parse shows a prompt.
		delayInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (!TextUtils.isEmpty(s)) {
						double value = Double.parseDouble(s.toString()) / 1000;
						delayLabel.setText(value + " sec");

					} else {
						delayLabel.setText("");
					}
				} catch (Exception e) {
					delayLabel.setText("Enter valid number");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * delay is the raw millisecond text, so "1500.4" gives a 1501 ms interval. onClick calls this
	 * only after parseDelaySeconds found a non-zero number, so this parse succeeds for the same
	 * text.
	 */
	private void startTimer(String delay) {
		// Ticks every delay milliseconds, rounded up to a whole one, for one hour. onFinish
		// restarts the same timer, so sending continues until stop or destroy cancels it.
		timer = new CountDownTimer(60 * 60 * 1000, (long) Math.ceil(Double.parseDouble(delay))) {

			public void onTick(long millisUntilFinished) {
				FileLogger.debug("ontick");
				sendNextCommand();
			}

			public void onFinish() {
				FileLogger.debug("onFinish");
				if (timer != null) {
					timer.start();
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Start expects "deviceId,prefix" in the device input.
		if (v.getId() == startButton.getId()) {
			String delay = delayInput.getText().toString();
			String deviceID = "";
			try {
				String deviceIDText = deviceIdInput.getText().toString();
				// "Running:<deviceId>", shown while a test runs, starts the same device and prefix.
				if (deviceIDText.equals("Running:" + deviceId)) {
					deviceIDText = deviceId + "," + pointPrefix;
				}
				// "ABC,Folder1" gives device "ABC" and prefix "Folder1". With no comma, parts[1]
				// throws, deviceID is reset to empty, and pointPrefix keeps its previous value.
				String parts[] = deviceIDText.split(",");
				deviceID = parts[0];
				pointPrefix = parts[1];
			} catch (Exception e) {
				deviceID = "";
			}

			// The list is rebuilt and the position reset on every Start, so pairs added before
			// Start are dropped and the test begins at the first path.
			saveValues(pointPrefix);
			currentIndex = 0;
			// Cancelling here means a second Start, or a Start with no delay, leaves no old timer
			// sending.
			cancelTimer();

			if (!TextUtils.isEmpty(deviceID)) {
				deviceId = deviceID;
			} else {
				// When no device ID was parsed, a built-in one is used.
				deviceId = "C69F6DF17FB35392";
			}
			// A zero or non-numeric delay starts nothing, even though the list was already rebuilt
			// and any earlier timer cancelled.
			if (parseDelaySeconds(delayInput.getText().toString()) != 0) {
				deviceIdInput.setText("Running:" + deviceId);
				Toast toast = Toast.makeText(getApplicationContext(),
						"Test started successfully!!", Toast.LENGTH_LONG);

				toast.show();
				startTimer(delayInput.getText().toString());
			} else {
				Toast.makeText(getApplicationContext(), "Enter delay interval",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == addButton.getId()) {
			// Appends to the current list, so the pair joins a running test's cycle at its end;
			// the next Start clears it.
			paths.add(nameInput.getText().toString());
			commandValues.add(valueInput.getText().toString());
			Toast.makeText(getApplicationContext(),
					"Added " + nameInput.getText().toString(),
					Toast.LENGTH_SHORT).show();

		} else {
			// Any other click comes from the stop button, the only other view given this listener.
			FileLogger.debug("Button clicked 3");
			cancelTimer();

			Toast.makeText(getApplicationContext(), "Test stopped",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(final Object response, int requestNumber) {

		FileLogger.verbose("onSuccessGet " + response.toString());
		// Posting through handler updates the view on the main thread, whatever thread delivered
		// the reply.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resultView.setText("onSuccessGet " + response.toString());
			}
		}, 20);

	}

	/**
	 * Fills the two parallel lists with 30 fixed pairs under pointPrefix, where the path at index
	 * i is written with the value at index i. Clearing first means each Start begins from exactly
	 * this set. The parameter shadows the static field of the same name.
	 */
	public void saveValues(String pointPrefix) {

		FileLogger
				.debug("savevalues " + pointPrefix);
		paths.clear();
		commandValues.clear();

		paths.add(pointPrefix + "/256 Reset Command    0");
		commandValues.add("1");

		paths.add(pointPrefix + "/256 Reset Command    2");
		commandValues.add("1");

		paths.add(pointPrefix + "/512.29  lsb 8 bits");
		commandValues.add("50");

		paths.add(pointPrefix + "/512.29  msb 8 bits");
		commandValues.add("24");

		paths.add(pointPrefix + "/11L History 7 Error Code");
		commandValues.add("5");

		paths.add(pointPrefix + "/Does not exist");
		commandValues.add("70");

		paths.add(pointPrefix + "/Password");
		commandValues.add("80");

		paths.add(pointPrefix + "/CH Setpoint");
		commandValues.add("6");

		paths.add(pointPrefix + "/Float 30");
		commandValues.add("10");

		paths.add(pointPrefix + "/Float 31");
		commandValues.add("11");

		paths.add(pointPrefix + "/Float swap 30");
		commandValues.add("20");

		paths.add(pointPrefix + "/Float swap 31");
		commandValues.add("21");

		paths.add(pointPrefix + "/Uint32 30");
		commandValues.add("30");

		paths.add(pointPrefix + "/Uint32 31");
		commandValues.add("31");

		paths.add(pointPrefix + "/Uint32 swap 30");
		commandValues.add("40");

		paths.add(pointPrefix + "/Uint32 swap 31");
		commandValues.add("41");

		paths.add(pointPrefix + "/Uint16 30");
		commandValues.add("50");

		paths.add(pointPrefix + "/Uint16 31");
		commandValues.add("51");

		paths.add(pointPrefix + "/Uint8 30");
		commandValues.add("60");

		paths.add(pointPrefix + "/Uint8 31");
		commandValues.add("61");

		paths.add(pointPrefix + "/Bit 30");
		commandValues.add("1");

		paths.add(pointPrefix + "/Coil 30");
		commandValues.add("1");

		paths.add(pointPrefix + "/Sint32 30");
		commandValues.add("70");

		paths.add(pointPrefix + "/Sint32 31");
		commandValues.add("71");

		paths.add(pointPrefix + "/Sint32 swap 30");
		commandValues.add("80");

		paths.add(pointPrefix + "/Sint32 swap 31");
		commandValues.add("81");

		paths.add(pointPrefix + "/Sint16 30");
		commandValues.add("90");

		paths.add(pointPrefix + "/Sint16 31");
		commandValues.add("91");

		paths.add(pointPrefix + "/Sint16 31 not in SL");
		commandValues.add("100");

		paths.add(pointPrefix + "/Sint16 32 not in SL");
		commandValues.add("100");

	}

	@Override
	public void onError(final String error, int requestNumber) {

		FileLogger.verbose(error.toString());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resultView.setText("onError " + error.toString());
			}
		}, 20);

	}

	@Override
	public void onUpdateSuccess(final Object response, final int requestNumber) {

		// Shown as a Set result. requestNumber is passed unchanged to the read 60 s later.
		FileLogger.verbose("onSuccessSet " + response.toString());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resultView.setText("onSuccessSet " + response.toString());
			}
		}, 20);

		// These posts are not cancelled by stop, only when the screen is destroyed. Reads already
		// scheduled still run after the test is stopped.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				readValueFromServer(requestNumber);
			}
		}, 60000);

	}

	@Override
	protected void onDestroy() {
		// The timer restarts itself and the handler holds reads, so both end with the screen.
		cancelTimer();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Sets the status line through handler after 20 ms, on the main thread, in the same way as the
	 * result texts.
	 */
	public void showStatus(final String status) {

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				statusView.setText(status);
			}
		}, 20);

	}

}

/*
 * Reports facts about the device: build identity, SDK level, CPU platform, available memory, free
 * storage and screen density. Each getter reads the current value on every call and stores it in
 * its field as it returns, so each field holds the last value read.
 */
package com.elvotia.gametools.store;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {
	private String brand;
	private String model;
	private String osName = "Android";
	private String osVersion;
	private Integer sdkVersion;
	private String cpuPlatform;
	private String hardware;
	private Long availMemory;
	private long freeStorage;
	private String channelCode = "GZAAMT";
	private String defaultText = "--";
	private String fallbackText = "--";
	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getBrand() {
		return this.brand = Build.BRAND;
	}

	public String getModel() {
		return this.model = Build.MODEL;
	}

	public String getOsVersion() {
		return this.osVersion = Build.VERSION.RELEASE;
	}

	public Integer getSdkVersion() {
		return this.sdkVersion = Build.VERSION.SDK_INT;
	}

	public String getCpuPlatform() {
		return this.cpuPlatform = SystemResources.getPlatform();
	}

	public String getHardware() {
		return this.hardware = Build.HARDWARE;
	}

	public Long getAvailMemory() {
		// Index 1 of getMemoryInfo is the available memory in bytes; index 0, total memory, is not
		// used here.
		return this.availMemory = SystemResources.getMemoryInfo(this.context)[1];
	}

	public Long getFreeStorage() {
		return this.freeStorage = SystemResources.getFreeStorageBytes();
	}

	public int getDensityDpi() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		// Density comes from the default display's metrics, for example 480 on an
		// extra-extra-high-density screen.
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.densityDpi;
	}
}

/*
 * Creates an RSA key pair inside the Android KeyStore under a fixed alias, valid for ten years
 * from the moment of the call, and writes the public key to the log. Nothing is returned, and
 * failures only produce log output.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Log;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.Random;

import javax.security.auth.x500.X500Principal;

public class KeyHandler
{
	private static final String AndroidKeyStore = "AndroidKeyStore";
	private static final String AES_MODE = "AES/GCM/NoPadding";

	public static void generateRandomKey(Context context){
		try {
			KeyStore keyStore = KeyStore.getInstance(AndroidKeyStore);
			// Loading with null initialises the AndroidKeyStore provider, which needs no input
			// stream.
			keyStore.load(null);

			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			end.add(Calendar.YEAR, 10);

			KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
					.setAlias("MyKeyAlias")
					.setSubject(new X500Principal("CN=MyKeyName, O=Android Authority"))
					.setSerialNumber(new BigInteger(1024, new Random()))
					.setStartDate(start.getTime())
					.setEndDate(end.getTime())
					.setEncryptionRequired()
					.build();

			// Binding the generator to the AndroidKeyStore provider makes generateKeyPair store
			// the pair under the alias set in spec.
			KeyPairGenerator keyGenerator = KeyPairGenerator.getInstance("RSA",            AndroidKeyStore);
			// Every Throwable is caught below and only logged.
			keyGenerator.initialize(spec);

			// Print the public key to LogCat
			String message = keyGenerator.generateKeyPair().getPublic().toString();
			Log.e("nhxwfbbf","nhxwfbbf"+message);


		} catch (Throwable e) {
			Log.e("nhxwfbbf","nhxwfbbf"+e.getMessage());

			e.printStackTrace();
		}
	}

}

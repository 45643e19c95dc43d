/*
 * A fully connected network with an input layer, two hidden layers of equal size and an output
 * layer, trained by backpropagation with momentum. train copies one sample into the input and
 * target arrays, then runs forward, calculateDelta and adjustWeight, so the deltas are computed
 * from the weights before they change. test only runs forward and returns the internal output
 * array. All layer, delta, weight and previous-update arrays are allocated once in the constructor
 * and reused by every call. The network state can be written as readable text or serialized whole.
 */
package com.test.bpNeuronNetworkVer2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.Random;

//  input-hiddenLayer1-hiddenLayer2-output
public class BPDualLayer implements Serializable {

	protected static final long serialVersionUID = 1L;

	/**
	 * Activation arrays are overwritten in place by each forward pass; hiddenLayer1 and
	 * hiddenLayer2 share the size hidden.
	 */
	public final double[] input, hiddenLayer1, hiddenLayer2, output, target;
	public final double[] hidDeltaLayer1, hidDeltaLayer2,  optDeltaLayer1, optDeltaLayer2;
	/**
	 * Each matrix is indexed [from neuron][to neuron], so row count is the size of the earlier
	 * layer.
	 */
	public final double[][] iptToHidLayer1Weights, HidLayer1ToHidLayer2Weights, hidLayer2ToOptWeights;
	private final Random random;
	// 用以记录上次更新时权重内增加的量，为后续的使用动量项更新权重做准备
	public final double[][] iptToHid1PrevUptWeights, hid1ToHid2PrevUptWeights, hid2ToOptPrevUptWeights;
	// 以下用于打印数据
	public double optErrSum = 0.0;// 期望层误差总和；
	/**
	 * Sums of absolute deltas from the last calculateDelta call, kept only for printing.
	 */
	public double hidLayer1ErrSum = 0.0; 
	public double hidLayer2ErrSum = 0.0;

	public final double eta;
	public final double momentum;

	public BPDualLayer(int inputSize, int hiddenSize, int outputSize) {
		this(inputSize, hiddenSize, outputSize, 0.25, 0.9);
	}

	public BPDualLayer(int ipt, int hidden, int opt, double eta, double momentum) {

		input = new double[ipt];
		hiddenLayer1 = new double[hidden];
		hiddenLayer2 = new double[hidden];
		output = new double[opt];
		target = new double[opt];
		
		hidDeltaLayer1 = new double[hidden];
		hidDeltaLayer2 = new double[hidden];
		optDeltaLayer1 = new double[hidden];
		optDeltaLayer2 = new double[opt];
		
		iptToHidLayer1Weights  = new double[ipt][hidden];
		HidLayer1ToHidLayer2Weights  = new double[hidden][hidden];
		hidLayer2ToOptWeights = new double[hidden][opt];
		// A fixed seed gives every new network the same starting weights for the same sizes.
		random = new Random(100000);
		randomizeWeights(iptToHidLayer1Weights);
		randomizeWeights(HidLayer1ToHidLayer2Weights);
		randomizeWeights(hidLayer2ToOptWeights);
		
		
		iptToHid1PrevUptWeights = new double[ipt][hidden];
		hid1ToHid2PrevUptWeights = new double[hidden][hidden];
		hid2ToOptPrevUptWeights = new double[hidden][opt];

		this.eta = eta;
		this.momentum = momentum;
	}

	/**
	 * Draws the magnitude and the sign separately, so each weight lies in (-1, 1), with about half
	 * of them negative.
	 */
	private void randomizeWeights(double[][] w) {
		for (int i = 0; i < w.length; i++) {
			for (int j = 0; j < w[i].length; j++) {
				double valor = random.nextDouble();
				w[i][j] = (random.nextDouble() > 0.5 ? valor : -valor);
			}
		}
	}

	/**
	 * Copies input.length and output.length values, so longer arrays throw
	 * IndexOutOfBoundsException and shorter ones leave earlier values in the trailing slots.
	 */
	public void train(double[] input, double[] output) {
		System.arraycopy(input, 0,   this.input, 0, input.length);
		System.arraycopy(output, 0, this.target, 0, output.length);
		forward();
		calculateDelta(); 
		adjustWeight();
	}

	/**
	 * The returned array is the network's own output field, so the next train or test call
	 * overwrites it.
	 */
	public double[] test(double[] input) {
		System.arraycopy(input, 0, this.input, 0, input.length);
		forward();
		return getNetworkOutput();
	}

	private double[] getNetworkOutput() {
		return output;
	}

	/**
	 * Each output neuron j takes the sigmoid of the sum of ipt[i] * iptToOptW[i][j] over all i,
	 * with no bias term.
	 */
	private void forward(double[] ipt, double[] opt, double[][] iptToOptW) {
		// 加权和经 sigmoid函数 得到输出
		for (int j = 0; j < opt.length; j++) {
			double sum = 0;
			for (int i = 0; i < ipt.length; i++) {
				sum += ipt[i] * iptToOptW[i][j];
			}
			opt[j] = sigmoid(sum);
		}
	}
	
	/**
	 * Layers must be computed in this order because each pass reads the array the previous pass
	 * filled.
	 */
	private void forward() {
		forward(this.input, this.hiddenLayer1, iptToHidLayer1Weights);
		forward(this.hiddenLayer1, this.hiddenLayer2, HidLayer1ToHidLayer2Weights);
		forward(this.hiddenLayer2, this.output, hidLayer2ToOptWeights);
	}

	private void outputErr() {//计算 输出层 反传的误差
		double errC = 0.0; 
		for (int i = 0; i < optDeltaLayer2.length; i++) {
			// Sigmoid derivative times error; for output 0.8 and target 1.0 the delta is 0.2 * 0.8
			// * 0.2 = 0.032.
			optDeltaLayer2[i] = (1.0 - output[i]) * output[i] * (target[i] - output[i]); 
			errC += Math.abs(optDeltaLayer2[i]); 
		}
		this.optErrSum = errC; 
	}


	private void hiddenLayer2Err() {//计算 隐藏层2 反传过来的误差
		double errC = 0.0;
		for (int i = 0; i < hidDeltaLayer2.length; i++) {
			double errJ = 0.0;
			for (int j = 0; j < optDeltaLayer2.length; j++) {
				errJ += hidLayer2ToOptWeights[i][j] * optDeltaLayer2[j]; 
			}
			// The same value goes into optDeltaLayer1 and hidDeltaLayer2; optDeltaLayer1 is what
			// hiddenLayer1Err and the hidden1-to-hidden2 update read.
			optDeltaLayer1[i] = hiddenLayer2[i] * (1.0 - hiddenLayer2[i]) * errJ; 
			hidDeltaLayer2[i] = optDeltaLayer1[i];
			errC += Math.abs(optDeltaLayer1[i]); 
		}
		this.hidLayer2ErrSum = errC; 
	}
	
	private void hiddenLayer1Err() {//计算 隐藏层1 反传过来的误差
		double errC = 0.0;
		for (int i = 0; i < hidDeltaLayer1.length; i++) {
			double errJ = 0.0;
			for (int j = 0; j < optDeltaLayer1.length; j++) {
				errJ += HidLayer1ToHidLayer2Weights[i][j] * optDeltaLayer1[j]; // 对隐藏层的每个神经元，计算出输出层乘下一层连接权重的和
			}
			// Uses the hidden1-to-hidden2 weights before adjustWeight changes them, so this must
			// run before any update.
			hidDeltaLayer1[i] = hiddenLayer1[i] * (1.0 - hiddenLayer1[i]) * errJ;
			errC += Math.abs(hidDeltaLayer1[i]); 
		}
		this.hidLayer1ErrSum = errC; // 计算隐藏层误差总和
	}
	
	/**
	 * The order goes from output back to input because each step reads the deltas the previous one
	 * wrote.
	 */
	private void calculateDelta() {
		outputErr();
		hiddenLayer2Err();
		hiddenLayer1Err();
	}

	// 用以更新权重的通用函数
	private void adjustWeight(double[] deltaCurrentLayer,			// 当前层的Delta值集合
									double[] outputFrontLayer,		// 前一层的各个输出
									double[][] weightsFrontToCurrent, // 前一层与当前层之间的权重
									double[][] prevUpdatedValue) {	// 前一层与当前层之间的前一次更新时的权重更新量
		// 按每个神经元的delta值进行新增权重的初步计算
		for (int outputIdx = 0; outputIdx < deltaCurrentLayer.length; outputIdx++) {
			// 计算与当前的每个神经元相连的前一层所有神经元的输入乘上相应connection权重
			for (int inputIdx = 0; inputIdx < outputFrontLayer.length; inputIdx++) {
				// 基于本次之前的冲量内的权重增加量更新本次的权重增加量
				double weightUpdate = momentum*prevUpdatedValue[inputIdx][outputIdx]
									+ eta* deltaCurrentLayer[outputIdx]* outputFrontLayer[inputIdx];

				// 每个神经元对应的权重数加上增量
				weightsFrontToCurrent[inputIdx][outputIdx] += weightUpdate; // 每个神经元乘上前一层每个神经元的权重集加权重增加量
				// 记录本次权重的更新量以便下次更新时使用
				prevUpdatedValue[inputIdx][outputIdx] = weightUpdate; 
			}
		}
	}
	
	/**
	 * Each of the three threads holds the same lock for its whole update, so the matrices are
	 * updated one after another in whatever order the threads get the lock. Each update reads
	 * activations and deltas that are not written during the update, so the order does not change
	 * the result.
	 */
	private void adjustWeight() {
		final Object lock = new Object();
		
		Thread t1 = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					adjustWeight(optDeltaLayer2, hiddenLayer2, hidLayer2ToOptWeights,
			 			hid2ToOptPrevUptWeights);
				}
			}
		});
		t1.start();
		
		Thread t2 = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					adjustWeight(optDeltaLayer1, hiddenLayer1, HidLayer1ToHidLayer2Weights,
							hid1ToHid2PrevUptWeights);
				}
			}
		});
		t2.start();
		
		Thread t3 = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					adjustWeight(hidDeltaLayer1, input, iptToHidLayer1Weights,
							iptToHid1PrevUptWeights);
				}
			}
		});
		t3.start();
		
		// Waiting on all three threads means the weights are fully updated before train returns
		// and the next sample is processed.
		try {
			t1.join();
			t2.join();
			t3.join();
			synchronized (lock) {
				
			}
		} catch (InterruptedException e) {
			// An interruption is only printed, and training continues even if an update may not
			// have finished.
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps any input into (0, 1); sigmoid(0) = 0.5.
	 */
	private double sigmoid(double e) {
		return (1.0 / (1.0 + Math.exp(-e))); 
	}

	/**
	 * Replaces any existing file at the fixed path and writes the layer sizes, first-hidden and
	 * optDeltaLayer1 deltas, rates, selected weight and previous-update matrices, and two error
	 * sums. Values use 12 decimals; a row's values are separated by commas and its last value ends
	 * with a semicolon.
	 */
	public void outputParameter() throws IOException  {
		File f = new File("E:\\work\\ExampleProject\\人工神经网络\\手写图案的识别数据\\NeuronParameter.txt");
		if(f.exists()){
			f.delete();
		}	 
		f.createNewFile(); 
		FileOutputStream fstream = new FileOutputStream(f);	 
		
		try {
		writeToFileOs(fstream, "input:"+input.length+";\n"); 
		 
		writeToFileOs(fstream, "hidden:"+hiddenLayer1.length+";\n");

		writeToFileOs(fstream, "output:"+output.length+";\n");
		  
		writeToFileOs(fstream, "hidDelta:\n"); 
		for (int i = 0; i < hidDeltaLayer1.length; i++) {
			writeToFileOs(fstream, String.format("%.12f", hidDeltaLayer1[i]).toString() 
					+ (i==hidDeltaLayer1.length-1?";":",") );
		}
		writeToFileOs(fstream, "\n"); 
		
		writeToFileOs(fstream, "optDelta:\n");
		for (int i = 0; i < optDeltaLayer1.length; i++) {
			writeToFileOs(fstream, String.format("%.12f", optDeltaLayer1[i]).toString() 
					+ (i==optDeltaLayer1.length-1?";":",") );
		}
		writeToFileOs(fstream, "\n"); 
		 
		writeToFileOs(fstream, "eta:"+eta+";\n");
		writeToFileOs(fstream, "momentum:"+momentum + ";\n");
		
		writeToFileOs(fstream, "iptHidWeights:;\n");
		for (int i = 0; i < iptToHidLayer1Weights.length; i++) {
			for (int j = 0; j < iptToHidLayer1Weights[i].length; j++) {  
				writeToFileOs(fstream, String.format("%.12f", iptToHidLayer1Weights[i][j]) + (j == iptToHidLayer1Weights[i].length-1?";":",") );
				
			}
			writeToFileOs(fstream, "\n");
		}
		writeToFileOs(fstream, "\n"); 
		
		writeToFileOs(fstream, "hidOptWeights:\n");
		for (int i = 0; i < hidLayer2ToOptWeights.length; i++) {
			for (int j = 0; j < hidLayer2ToOptWeights[i].length; j++) {
				writeToFileOs(fstream, String.format("%.12f", hidLayer2ToOptWeights[i][j]) + (j == hidLayer2ToOptWeights[i].length-1?";":",") );
			}
			writeToFileOs(fstream, "\n");
		}
		writeToFileOs(fstream, "\n");
		
		writeToFileOs(fstream, "iptHidPrevUptWeights:\n");
		for (int i = 0; i < iptToHid1PrevUptWeights.length; i++) {
			for (int j = 0; j < iptToHid1PrevUptWeights[i].length; j++) {
				writeToFileOs(fstream, String.format("%.12f", iptToHid1PrevUptWeights[i][j]) + (j == iptToHid1PrevUptWeights[i].length-1?";":",") );
			}
			writeToFileOs(fstream, "\n");
		}
		writeToFileOs(fstream, "\n");
		
		writeToFileOs(fstream, "hidOptPrevUptWeights:\n");
		for (int i = 0; i < hid2ToOptPrevUptWeights.length; i++) {
			for (int j = 0; j < hid2ToOptPrevUptWeights[i].length; j++) {
				writeToFileOs(fstream, String.format("%.12f", hid2ToOptPrevUptWeights[i][j]) + (j == hid2ToOptPrevUptWeights[i].length-1?";":",") );
			}
			writeToFileOs(fstream, "\n");
		}
		writeToFileOs(fstream, "\n");
		
		writeToFileOs(fstream, "optErrSum:" + String.format("%.12f", optErrSum) + ";\n");
		// Labelled hidErrSum, but the value written is the sum for the first hidden layer.
		writeToFileOs(fstream, "hidErrSum:" + String.format("%.12f", hidLayer1ErrSum) + ";\n");
		} catch (UncheckedIOException e) {
			// writeToFileOs wraps write failures as unchecked, and this unwraps them back into the
			// declared IOException.
			throw e.getCause();
		} finally {
			fstream.close();
		}
	 
	}
	 
	/**
	 * Serializes the entire object, including the Random generator and every array, so a reloaded
	 * network resumes with the same weights, momentum history and random state.
	 */
	public void outputBpObject(File file) {
		FileOutputStream fileOutputStream = null;
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			fileOutputStream = new FileOutputStream(file);
			ObjectOutputStream objOutputStream = new ObjectOutputStream(fileOutputStream);
			objOutputStream.writeObject(this);
			objOutputStream.flush();
			objOutputStream.close();
			System.out.println("保存BP神经网络成功");
		} catch (Exception e) { 
			System.out.println("保存BP神经网络失败");
			e.printStackTrace();
			// Any failure is printed and then rethrown unchecked, so callers still see it.
			throw new RuntimeException(e);
		} finally {
			// On success the stream is already closed by objOutputStream.close(); this close
			// covers the failure paths, and its exception is ignored.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
				}
			}
		}
	} 
	
	/**
	 * Converts the string with the platform default charset, and turns IOException into
	 * UncheckedIOException so it can be called without a throws clause.
	 */
	private void writeToFileOs(FileOutputStream fileOs, String c) {
		try {
			fileOs.write(c.getBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

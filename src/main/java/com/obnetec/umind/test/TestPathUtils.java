package com.obnetec.umind.test;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Debug helper that prints points sampled along every contour of a Path to standard output.
 */
public class TestPathUtils {

    /**
     * 以近似等间距的方式输出路径上的所有点
     *
     * @param path  要处理的路径 Path 对象
     * @param interval 每隔多少间距取一个点 (步长)
     */
    public static void printPathNodes(Path path, float interval) {
        // PathMeasure 的第二个参数 forceClosed 为 false: 不强制闭合路径
        final PathMeasure pm = new PathMeasure(path, false);

        // 获取 Path 的总长度
        float pathLength = pm.getLength();

        // 用于存储当前点坐标的数组
        float[] position = new float[2];
        // 用于存储当前点切线的数组 (这里不需要，但 API 要求)
        float[] tangent = new float[2];

        // This length covers only the first contour; later contours are measured after
        // nextContour().
        System.out.println("Path 总长度: " + pathLength);
        // interval must be above zero or the loops never end. Float sums can skip the end point:
        // ten steps of 0.1 reach 1.0000001, past a length of 1.
        System.out.println("--- 路径上的近似节点信息 (步长: " + interval + ") ---");

        // 沿着路径移动，每隔 interval 距离取一个点
        for (float distance = 0; distance <= pathLength; distance += interval) {

            // 调用 getPosTan 将 position 和 tangent 的值传到了数组中
            // 获取当前距离 'distance' 处的坐标点
            // 注意：必须检查返回值，没有可测量的路径时返回 false
            if (pm.getPosTan(distance, position, tangent)) {
                // position[0] 是 x 坐标, position[1] 是 y 坐标
                System.out.println("距离: " + distance + " - 点: (" + position[0] + ", " + position[1] + ")");
            }
        }

        // 如果 pathLength 为 0，至少要输出起点
        if (pathLength <= 0) {
            if (pm.getPosTan(0, position, tangent)) {
                System.out.println("长度为0的Path的距离: 0 - 点: (" + position[0] + ", " + position[1] + ")");
            }
        }

        // 处理后续轮廓 (Contour) 的情况
        // 如果 Path 包含多个轮廓，使用 pm.nextContour() 逐个处理
        while (pm.nextContour()){
            // After nextContour() the measure points at the next contour, so length and distances
            // restart at 0 for it.
            float tempPathLength = pm.getLength();
            System.out.println("\n--- 下一个路径段落 (总长度: " + tempPathLength + ", 步长: " + interval + ") ---");

            // 沿着当前路径段落移动，每隔 interval 距离取一个点
            for (float distance = 0; distance <= tempPathLength; distance += interval) {
                if (pm.getPosTan(distance, position, tangent)) {
                    System.out.println("距离: " + distance + " - 点: (" + position[0] + ", " + position[1] + ")");
                }
            }
        }

    }

}

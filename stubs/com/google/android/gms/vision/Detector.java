// Stand-in for play-services-vision's Detector (com.google.android.gms.vision): finds items in frames and hands them to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        // With no processor set, the detections are dropped here, where the library's receiveFrame
        // throws IllegalStateException.
        if (processor != null) {
            processor.receiveDetections(new Detections<>(items));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}

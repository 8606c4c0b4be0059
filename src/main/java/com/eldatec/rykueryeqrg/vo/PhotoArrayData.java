/*
 * BaseVo subclass whose payload, PhotoArray, holds a single photoArray string.
 */
package com.eldatec.rykueryeqrg.vo;

public class PhotoArrayData extends BaseVo<PhotoArrayData.PhotoArray>{

    /**
     * Prints only the class name and empty braces; the photoArray string is shown by PhotoArray's
     * own toString below.
     */
    @Override
    public String toString() {
        return "PhotoArrayData{" +
                '}';
    }

    public class PhotoArray {

        private String photoArray;

        public String getPhotoArray() {
            return photoArray;
        }

        public void setPhotoArray(String photoArray) {
            this.photoArray = photoArray;
        }

        @Override
        public String toString() {
            return "PhotoArray{" +
                    "photoArray='" + photoArray + '\'' +
                    '}';
        }
    }
}

package com.cyvaro.cn.smtodo.bean;

/**
 * 一条Todo：事件是四个象限之一，时间格式为 yyyy-MM-dd HH:mm
 */
public class TodoBean {
    /**
     * Zero until set; rows read by DBOperateDao carry their database id, but addTodoBean does not
     * write the new id back into the bean.
     */
    private int id;
    private String todo;
    private String note;
    private String event;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTodo() {
        return todo;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TodoBean{id=" + id + ", todo='" + todo + "', note='" + note + "', event='" + event + "', time='" + time + "'}";
    }
}
